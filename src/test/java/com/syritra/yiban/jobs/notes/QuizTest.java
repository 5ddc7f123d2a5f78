/*
 * Walks a course quiz from its start screen, through the two-question paper, to the result
 * transcript, with the answers scored by the stub server. Each screen finishes itself when it
 * hands on, so the test waits for isFinishing and then takes the next activity from Screens.next.
 * Notes.layout is run on the paper and result screens, because their rows are bound only when laid
 * out, and Notes.row and the RecyclerView scan depend on those rows. The expected numbers follow
 * from the answers given: the first is right and the second leaves out one correct option, so one
 * question of two counts and the score is 50.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.ui.activity.home.HomeTestingPaperActivity;
import com.syritra.yiban.ui.activity.home.HomeTestingPaperStartActivity;
import com.syritra.yiban.ui.activity.home.HomeTestingResultActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course quiz: the paper with its countdown, answers scored by the server, the transcript. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void answeredPaperIsScoredAndTheTranscriptShowsRightAndWrong() throws Exception {
        Activity host = Notes.host();
        Navigator.openTestingPaperStart(host, 50101, 501);
        Activity start = Screens.next(host);
        assertTrue(start instanceof HomeTestingPaperStartActivity);
        // The start screen loads the quiz title asynchronously, and the tap waits until that title
        // shows.
        TestApp.waitFor(() -> Notes.shows(start, "课后小测"));
        Notes.click(start, R.id.iv_app_home_testing_paper_start);
        TextView countdown = start.findViewById(R.id.tv_app_home_testing_countdown);
        // The countdown is caught while it reads 2. When it ends, the start screen finishes itself
        // and opens the paper.
        TestApp.waitFor(() -> "2".equals(countdown.getText().toString()));
        TestApp.waitFor(start::isFinishing);
        Activity paper = Screens.next(start);
        assertTrue(paper instanceof HomeTestingPaperActivity);

        Notes.layout(paper);
        assertTrue(Notes.shows(paper, "组建新团队的第一步是？"));
        // Notes.row finds a choice by its text without its option letter, so the test does not
        // depend on the order of the options.
        Notes.click(Notes.row(paper, "明确目标"));
        Notes.click(paper, R.id.tv_app_home_testing_paper_next);
        assertTrue(Notes.shows(paper, "哪些是有效反馈的特点？"));
        Notes.click(Notes.row(paper, "具体"));
        Notes.click(paper, R.id.tv_app_home_testing_paper_next);   // submit: 及时 left out
        TestApp.waitFor(paper::isFinishing);
        Activity result = Screens.next(paper);
        assertTrue(result instanceof HomeTestingResultActivity);
        Notes.layout(result);
        // One question right out of two gives a score of 50 and a right-count of 1.
        assertEquals("50", ((TextView) result.findViewById(R.id.tv_app_home_testing_result_score_get)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_app_home_testing_result_num_get)).getText().toString());
        androidx.recyclerview.widget.RecyclerView rows = result.findViewById(R.id.vrv_app_home_testing_result);
        // Only question rows carry the right/wrong icon, and q counts just those rows, so index 0
        // is always the first question even when other rows come before it.
        int[] icons = new int[2];
        int[] details = new int[2];
        for (int i = 0, q = 0; i < rows.getChildCount(); i++) {
            android.widget.ImageView icon = rows.getChildAt(i).findViewById(R.id.iv_app_home_testing_result_item_correct);
            if (icon != null) {
                // getCreatedFromResId gives the drawable resource the icon was made from, which
                // tells the right icon from the wrong one.
                icons[q] = shadowOf(icon.getDrawable()).getCreatedFromResId();
                details[q++] = rows.getChildAt(i).findViewById(R.id.cl_content).getVisibility();
            }
        }
        // A right answer hides its explanation and a wrong one shows it, which is why the analysis
        // text below is visible.
        assertEquals(R.drawable.app_home_testing_result_item_correct, icons[0]);
        assertEquals(android.view.View.GONE, details[0]);
        assertEquals(R.drawable.app_home_testing_result_item_fail, icons[1]);
        assertEquals(android.view.View.VISIBLE, details[1]);
        assertTrue(Notes.shows(result, "答案解析：具体且及时。"));
    }
}
