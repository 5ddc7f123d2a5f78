/*
 * Robolectric test of paging in the all-books list. It seeds 22 extra copies of the first stub
 * book, each with its own id and name. It then expects a first page of 20 rows and, after one
 * load-more from the SmartRefreshLayout, 25 rows. The page's views are found through
 * ListsTest.page.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** All books load their next page through the refresh layout's load-more. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @Test
    public void allBooksLoadTheNextPageOnLoadMore() throws Exception {
        Screens.login(10001);
        StubServer.withState(s -> {
            for (int i = 0; i < 22; i++) {
                // Each copy is a deep copy, so changing its id and name leaves the original book
                // untouched.
                JsonObject b = s.books.get(0).getAsJsonObject().deepCopy();
                b.addProperty("id", 1000 + i);
                b.addProperty("bookName", "加印书" + i);
                s.books.add(b);
            }
        });
        Activity home = Home.home();
        Screens.waitText(home, "全部书籍");
        Activity books = Screens.tap(home, home.findViewById(R.id.ll_app_home_all_books));
        ViewPager pager = books.findViewById(R.id.vp_home_category_book_content);
        RecyclerView list = ListsTest.page(pager).findViewById(R.id.recyclerview);
        Home.waitFor(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout srl = ListsTest.page(pager).findViewById(R.id.srl_home_item_refresh);
        // Scrolled to the bottom, the list enables the layout's load-more, which the user pulls.
        list.scrollBy(0, 100000);
        Screens.run(100);
        // autoLoadMore returns true only when the layout actually began loading more.
        assertTrue(srl.autoLoadMore());
        Home.waitFor(() -> list.getAdapter().getItemCount() == 25);
        // "加印书21" is the last added book, so finding it proves the second page was appended.
        assertTrue(Home.scrollTexts(list).contains("加印书21"));
    }
}
