/*
 * Robolectric tests for the home book lists, all run as user 10001. A category tab shows that
 * category's books in the ViewPager's current page. The all-books screen sorts by time (tapping
 * again reverses the order) or by heat. The free-trial screen is reached from the recommend list's
 * free header. The page(), rowBooks() and names() helpers read the book names of the rows
 * currently attached, and PagingTest reuses them.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.home.HomeFreeTrialActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A category page, all books (sorted, paged) and the free trial list; a book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void categoryTabListsItsBooksAndABookOpensItsDetail() throws Exception {
        Activity home = Home.home();
        View tabs = home.findViewById(R.id.tpi_app_home_navigation);
        Home.waitFor(() -> Home.text(tabs, "职场管理") != null);
        Home.text(tabs, "职场管理").performClick();
        Screens.run(200);
        ViewPager pager = home.findViewById(R.id.vp_app_home_content);
        // Tapping the category tab moves the pager to index 1; the book rows are read from that
        // page.
        assertEquals(1, pager.getCurrentItem());
        Home.waitFor(() -> rowBooks(pager).contains("高效能沟通"));
        // That category holds exactly one book, and its first row must start the book detail.
        assertEquals(1, rowBooks(pager).size());
        View row = page(pager).<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0);
        assertEquals(HomeListenActivity.class.getName(), Home.started(home, row));
    }

    @Test
    public void allBooksSortByTimeOrHeat() throws Exception {
        ViewPager pager = allBooks().findViewById(R.id.vp_home_category_book_content);
        Home.waitFor(() -> rowBooks(pager).size() == 3);
        // The first tap on "按时间" puts one book first. The second tap reverses the order, which
        // moves that same book to index 2 and puts another book first.
        Home.text(page(pager), "按时间").performClick();
        Home.waitFor(() -> rowBooks(pager).get(0).equals("好好说话的父母"));
        Home.text(page(pager), "按时间").performClick();
        Home.waitFor(() -> rowBooks(pager).get(0).equals("高效能沟通") && rowBooks(pager).get(2).equals("好好说话的父母"));
        Home.text(page(pager), "按热度").performClick();
        Home.waitFor(() -> rowBooks(pager).get(1).equals("情绪的力量"));
    }

    @Test
    public void freeTrialListsTheServersFreeBooks() throws Exception {
        Activity home = Home.home();
        Screens.waitText(home, "全部书籍");
        RecyclerView list = home.findViewById(R.id.srl_app_home_recommend_refresh).findViewById(R.id.recyclerview);
        Home.waitFor(() -> list.getAdapter().getItemCount() > 5);
        View more = Home.text(Home.scrollTo(list, R.id.hih_app_home_free_header), "更多");
        // Climbs from the text to the nearest ancestor with a click listener, because the text
        // view itself may not carry it.
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        Activity free = Screens.tap(home, more);
        assertTrue(free instanceof HomeFreeTrialActivity);
        RecyclerView rows = free.findViewById(R.id.rv_home_free_trial_lists);
        Home.waitFor(() -> names(rows).contains("好好说话的父母"));
        // The free-trial list is expected to hold exactly two books.
        assertEquals(2, names(rows).size());
        assertEquals(HomeListenActivity.class.getName(), Home.started(free, rows.getChildAt(0)));
    }

    private static Activity allBooks() throws Exception {
        Activity home = Home.home();
        Screens.waitText(home, "全部书籍");
        Activity books = Screens.tap(home, home.findViewById(R.id.ll_app_home_all_books));
        return books;
    }

    /** The page the pager shows now. */
    static View page(ViewPager pager) {
        // Asks the adapter for the current index's item and returns its fragment's view; this is
        // null until the fragment has made its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static List<String> rowBooks(ViewPager pager) {
        View page = page(pager);
        // Returns an empty list rather than null, so polling lambdas can call size() or get() at
        // any time.
        return page == null ? new ArrayList<>() : names(page.findViewById(R.id.recyclerview));
    }

    /** The book names of the list's rows, top first. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A null list yields no names. Rows without the name view, such as headers, are skipped,
        // so the indexes count books only.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_home_new_book_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
