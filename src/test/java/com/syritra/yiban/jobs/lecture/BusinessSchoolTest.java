/*
 * Drives the business school screen from the home tab as a guest (user 0), a non-member (10003)
 * and a member (10001), and checks which course each may open. Each check reopens the screen so it
 * reloads after StubServer state changes. The member test edits courseFinishedAt between loads,
 * moving the second course from needing the first, through a one-day wait, to open.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeListenCommercialActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The business school's course types; the first course is open to all, others need login, membership and an unlock. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSchoolTest {

    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), used to backdate the first course's
     * finish time.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Waits until the second course's title is shown, so the list is bound before any tap.
     */
    private static Activity school() throws Exception {
        return Lectures.entry(R.id.ll_app_home_commercial_college, "有效授权");
    }

    @Test
    public void aGuestOpensTheFirstCourseAndIsSentToLoginForTheNext() throws Exception {
        Screens.login(0);
        Activity school = school();
        assertTrue(Screens.texts(school).contains("管理入门"));
        Activity course = Lectures.tapText(school, "如何带好新团队");
        assertTrue(course instanceof HomeListenCommercialActivity);
        // 50101 is the first course's id; the default 0 makes a missing extra fail here.
        assertEquals(50101L, course.getIntent().getLongExtra("course_id", 0));
        assertTrue(Lectures.tapText(school, "有效授权") instanceof AppWechatLoginActivity);
    }

    @Test
    public void aNonMemberGetsTheMemberNotice() throws Exception {
        Screens.login(10003);
        Activity school = school();
        // Null means the tap started no screen; the notice is shown as a dialog over the school
        // itself.
        assertNull(Lectures.tapText(school, "有效授权"));
        assertTrue(Screens.texts(school).contains(school.getString(R.string.app_dialog_member_title)));
    }

    @Test
    public void aMemberMustPassThePreviousCourseAndWaitADay() throws Exception {
        Screens.login(10001);
        Activity school = school();
        assertNull(Lectures.tapText(school, "有效授权"));
        assertTrue(Screens.texts(school).contains(school.getString(R.string.app_home_commercial_unlock)));

        // The key is the user id and the previous course's id; a course finished just now keeps
        // the next one locked until a day has passed.
        StubServer.withState(s -> s.courseFinishedAt.put("10001:50101", System.currentTimeMillis()));
        // Reopened so the changed state is fetched again.
        school = school();
        assertNull(Lectures.tapText(school, "有效授权"));
        assertTrue(Screens.texts(school).contains(school.getString(R.string.app_home_commercial_tomorrow_lock)));

        // Backdated by exactly one day, the wait is over and the second course, 50102, opens.
        StubServer.withState(s -> s.courseFinishedAt.put("10001:50101", System.currentTimeMillis() - DAY));
        school = school();
        Activity course = Lectures.tapText(school, "有效授权");
        assertEquals(50102L, course.getIntent().getLongExtra("course_id", 0));
    }
}
