/*
 * Robolectric tests for the study history screen, opened from the mine tab through the app's own
 * url scheme via Navigator.openUrl. The tests seed listening or course records on the stub server
 * and then check two things: records of one day share a single date header, and each record opens
 * its book or course screen. A run of five quick taps on the header title opens the compensation
 * list.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.home.HomeListenCommercialActivity;
import com.syritra.yiban.ui.activity.mine.AppCompensateListActivity;
import com.syritra.yiban.ui.activity.mine.AppStudyHistoryActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The study history, grouped by date; a record opens its book; five quick taps on the title open the hidden list. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryTest {

    /**
     * The mine tab is selected first; the history screen is then started by url rather than by a
     * tap.
     */
    private static Activity history() throws Exception {
        Activity home = Diary.tab(R.id.rl_app_mine_index);
        Navigator.openUrl(home, "yiban://learinghistory");
        Activity history = Screens.next(home);
        assertTrue(String.valueOf(history), history instanceof AppStudyHistoryActivity);
        return history;
    }

    @Test
    public void recordsGroupedByDateOpenTheirBook() throws Exception {
        Screens.login(10001);
        Diary.listened(10001, 1, 101, 600);
        Diary.listened(10001, 2, 201, 60);
        Activity history = history();
        RecyclerView list = history.findViewById(R.id.rv_study_history_list);
        // Waits for both seeded books, since the list fills after the screen opens.
        Diary.waitFor(() -> Diary.rowWith(list, "情绪的力量") != null && Diary.rowWith(list, "高效能沟通") != null);
        // Both records of today sit under one date header.
        int headers = 0;
        // Diary.rowWith gives a single view, so this count is either 0 or 1. The adapter count of
        // 3 (one date header plus two records) is what proves that both records share the header.
        for (int i = 0; i < list.getChildCount(); i++) {
            headers += Diary.rowWith(list, LocalDate.now().toString()) == list.getChildAt(i) ? 1 : 0;
        }
        assertEquals(1, headers);
        assertEquals(3, list.getAdapter().getItemCount());
        Diary.rowWith(list, "高效能沟通").performClick();
        Activity book = Screens.next(history);
        assertTrue(String.valueOf(book), book instanceof HomeListenActivity);
    }

    @Test
    public void aCourseRecordOpensItsCourse() throws Exception {
        Screens.login(10001);
        Diary.studied(10001, 501, 50101);
        Activity history = history();
        RecyclerView list = history.findViewById(R.id.rv_study_history_list);
        Diary.waitFor(() -> Diary.rowWith(list, "如何带好新团队") != null);
        Diary.rowWith(list, "如何带好新团队").performClick();
        Activity course = Screens.next(history);
        assertTrue(String.valueOf(course), course instanceof HomeListenCommercialActivity);
        Diary.waitFor(() -> Screens.shows(course, "如何带好新团队"));
    }

    @Test
    public void fiveQuickTapsOnTheTitleOpenTheCompensationList() throws Exception {
        Screens.login(10001);
        Activity history = history();
        // Lets 2500 ms pass before the taps start, so the run of taps begins from a settled
        // screen.
        Screens.run(2500);
        View title = history.findViewById(R.id.tv_base_header_back);
        // One tap alone opens nothing; four more taps, 100 ms apart, make five quick taps, and
        // only then does the compensation list start.
        title.performClick();
        assertNull(Screens.next(history));
        for (int i = 0; i < 4; i++) {
            Screens.run(100);
            title.performClick();
        }
        assertTrue(Screens.next(history) instanceof AppCompensateListActivity);
    }
}
