/*
 * Opens the first course as member 10001, drives CommercialVideoView through its start button, and
 * reads StubServer's state to see what the course screen reported. The screen is built through
 * Lectures.tapForController so the tests can drive its lifecycle, since pausing is what saves the
 * play position. Server-side effects are polled with TestApp.waitFor. The quiz test also sleeps in
 * real time, because the study timer counts wall-clock seconds.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeTestingPaperStartActivity;
import com.syritra.yiban.widget.CommercialVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A course plays in CommercialVideoView; studying state, progress, like and collect reach the server; the end offers the quiz. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {

    /**
     * Kept so a test can pause the course screen the way leaving it would.
     */
    private ActivityController<? extends Activity> controller;
    private Activity course;

    @Before
    public void openTheFirstCourseAsAMember() throws Exception {
        Screens.login(10001);
        // Enters the school and waits for the first course title, then lays it out so that row is
        // bound before the tap.
        Activity school = Lectures.entry(R.id.ll_app_home_commercial_college, "如何带好新团队");
        Lectures.layout(school);
        controller = Lectures.tapForController(school, Screens.clickable(Lectures.text(school, "如何带好新团队")));
        course = controller.get();
        // Waits until the course screen shows the title, so its views hold the loaded course
        // before any click.
        TestApp.waitFor(() -> Lectures.text(course, "如何带好新团队") != null);
    }

    /**
     * Reads the live server state on each call, so polls see updates made after the test started
     * waiting.
     */
    private static State s() {
        return StubServer.state();
    }

    @Test
    public void playingMarksTheCourseStudiedSavesProgressAndCountsLikeAndCollect() throws Exception {
        course.findViewById(R.id.ll_commercial_course_liked).performClick();
        Screens.run(100);
        course.findViewById(R.id.ll_commercial_course_collected).performClick();
        // Keys are the user, 501 and the course id; both must be recorded before playing starts.
        TestApp.waitFor(() -> s().likes.containsKey("10001:501:50101") && s().favs.containsKey("10001:501:50101"));
        ((CommercialVideoView) course.findViewById(R.id.vv_commercial_video_view)).getStartButton().performClick();
        // Starting playback reports this course to the server as the one being studied.
        TestApp.waitFor(() -> s().user(10001).studyingCourseId == 50101);
        Screens.run(4000);
        controller.pause(); // the user leaves the screen
        // Pausing is what saves the position; getOrDefault keeps the check false until a key
        // exists.
        TestApp.waitFor(() -> s().coursePositions.getOrDefault("10001:50101", 0L) > 0);
    }

    @Test
    public void aShortStudyEndsWithTheOfferToStudyAgain() throws Exception {
        ((CommercialVideoView) course.findViewById(R.id.vv_commercial_video_view)).getStartButton().performClick();
        // Enough time to reach the end of the served video, where the restart offer appears.
        Screens.run(7000);
        assertTrue(Screens.texts(course).contains(course.getString(R.string.app_home_course_restart_title)));
        // The default is -1 rather than 0, so the wait can't pass before any position is saved,
        // since 0 is the expected value.
        TestApp.waitFor(() -> s().coursePositions.getOrDefault("10001:50101", -1L) == 0L); // the end saves position 0
    }

    @Test
    public void aMemberWhoStudiedMoreThanFiveMinutesIsOfferedTheQuiz() throws Exception {
        ((CommercialVideoView) course.findViewById(R.id.vv_commercial_video_view)).getStartButton().performClick();
        TestApp.waitFor(() -> s().user(10001).studyingCourseId == 50101);
        // Five minutes plus 2 s of slack crosses the five-minute threshold the test name states.
        Thread.sleep(5 * 60 * 1000 + 2000); // the study timer counts real seconds
        Screens.run(7000);
        assertTrue(Screens.texts(course).contains(course.getString(R.string.app_home_commercial_test_tips)));
        // Confirming the quiz dialog starts the paper screen.
        Screens.dialog().findViewById(R.id.tv_custom_center_dialog_confirm).performClick();
        Screens.run(100);
        Activity paper = Screens.next(course);
        assertTrue(paper instanceof HomeTestingPaperStartActivity);
        // The extra key here is courseId, not the course_id the school list uses.
        assertEquals(50101, paper.getIntent().getLongExtra("courseId", 0));
    }
}
