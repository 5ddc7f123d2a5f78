/*
 * Robolectric tests that drive the diary tab's study statistics screen against the stub server.
 * Each test seeds the server first, then opens the screen through statistics(), which returns only
 * once the line chart holds points. listenedBooks() continues from that screen into the
 * listened-books list, so it must be given an activity that statistics() returned. The assertions
 * check the week's points, the paged book list and the start of the chart at the registration
 * date.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.diary.DiaryListenBooksActivity;
import com.syritra.yiban.ui.activity.diary.StudyStatisticsActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The week's study chart, the listened books and a book's detail. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Returns null until the chart has data, so waiters can poll it without a null check. Only the
     * first data set is read. Each Entry carries its day as a date string in getData().
     */
    private static List<Entry> points(LineChart chart) {
        return chart.getData() == null ? null : ((com.github.mikephil.charting.data.LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /**
     * Waits for the row to be shown before clicking it. It returns only after the chart has at
     * least one point, so callers can read points() at once.
     */
    private static Activity statistics() throws Exception {
        Activity home = Diary.diaryTab();
        View row = home.findViewById(R.id.rl_app_welfare_study_statistics_next);
        Diary.waitFor(row::isShown);
        row.performClick();
        Activity stats = Screens.next(home);
        assertTrue(stats instanceof StudyStatisticsActivity);
        LineChart chart = stats.findViewById(R.id.lc_history_study_chart);
        // The null check must come first because points() is called twice and gives null before
        // data arrives.
        Diary.waitFor(() -> points(chart) != null && points(chart).size() > 0);
        return stats;
    }

    /** Taps the listened-books row of the statistics and opens their list. */
    private static Activity listenedBooks(Activity stats) throws Exception {
        RecyclerView items = stats.findViewById(R.id.rv_history_study_statistics_data);
        // Waiting for exactly four rows makes sure the list is bound before a row is picked by its
        // position.
        Diary.waitFor(() -> items.getChildCount() == 4);
        items.getChildAt(2).performClick();
        return Screens.next(stats);
    }

    @Test
    public void weekChartHoldsTheServersMinutesAndListenedBooksOpenTheirDetail() throws Exception {
        Screens.login(10001);
        // Seeds 600 for today; the chart is expected to show 10 for it, that is 600 / 60, in the
        // minutes the test name speaks of.
        Diary.listened(10001, 1, 101, 600);
        Activity stats = statistics();
        List<Entry> week = points(stats.findViewById(R.id.lc_history_study_chart));
        // There are seven points, one per day, and the last one (index 6) is today, matched
        // against the ISO form LocalDate.toString() gives.
        assertEquals(7, week.size());
        assertEquals(LocalDate.now().toString(), week.get(6).getData());
        assertEquals(10f, week.get(6).getY(), 0f);

        // The count for the one seeded book must appear before the listened-books row is tapped.
        Diary.waitFor(() -> Diary.shows(stats, "1本"));
        Activity books = listenedBooks(stats);
        assertTrue(books instanceof DiaryListenBooksActivity);
        Diary.waitShows(books, "高效能沟通");
        // Takes the first RecyclerView found under the books screen's decor view.
        RecyclerView list = Diary.find(books.getWindow().getDecorView(), RecyclerView.class);
        Diary.rowWith(list, "高效能沟通").performClick();
        Activity detail = Screens.next(books);
        // String.valueOf(detail) is the failure message, so a wrong or null screen is named in the
        // report.
        assertTrue(String.valueOf(detail), detail instanceof HomeListenActivity);
    }

    @Test
    public void listenedBooksLoadTheSecondPageAfterTheBottomIsReachedTwice() throws Exception {
        Screens.login(10001);
        // Adds 12 copies of the first book with ids 3000 to 3011. Their listened values fall from
        // 1000 to 989, so book 0 has the highest and book 11 the lowest.
        StubServer.withState(s -> {
            for (int i = 0; i < 12; i++) {
                // deepCopy keeps the new id and name from changing the first seeded book.
                com.google.gson.JsonObject b = s.books.get(0).getAsJsonObject().deepCopy();
                b.addProperty("id", 3000 + i);
                b.addProperty("bookName", "补听书" + i);
                s.books.add(b);
                s.bookListened.put("10001:" + (3000 + i), 1000L - i);
            }
        });
        Activity books = listenedBooks(statistics());
        Diary.waitShows(books, "补听书0");
        RecyclerView list = Diary.find(books.getWindow().getDecorView(), RecyclerView.class);
        // Scrolls to the bottom, backs up 50 pixels and scrolls down again, so the end of the list
        // is reached twice.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        Screens.run(100);
        // autoLoadMore() must report that it started loading the next page.
        assertTrue(Diary.find(books.getWindow().getDecorView(), com.scwang.smartrefresh.layout.SmartRefreshLayout.class).autoLoadMore());
        // More than 11 rows means the second page arrived. Only then is scrolling to the last row
        // able to show the last seeded book.
        Diary.waitFor(() -> list.getAdapter().getItemCount() > 11);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Diary.waitShows(books, "补听书11");
    }

    @Test
    public void chartStartsNoEarlierThanRegistrationAndPreviousWeekStopsThere() throws Exception {
        Screens.login(10001);
        // With registration two days ago the week holds three days: two days ago, yesterday and
        // today.
        StubServer.withState(s -> s.user(10001).registerTime = LocalDate.now().minusDays(2) + " 08:00:00");
        // The login is stored again after the user's registration time changes and before the
        // screen opens.
        Screens.storeLogin(10001);
        Activity stats = statistics();
        LineChart chart = stats.findViewById(R.id.lc_history_study_chart);
        // Three points, not seven, because no day before registration is drawn.
        assertEquals(3, points(chart).size());
        stats.findViewById(R.id.iv_history_study_pre_week).performClick();
        // After the previous-week tap, the run gives the screen time to reload. It must still show
        // the same three points, because the chart stops at registration.
        Screens.run(1000);
        assertEquals(3, points(chart).size());
    }
}
