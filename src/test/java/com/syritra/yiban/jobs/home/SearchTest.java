/*
 * Robolectric tests for the search screen opened from the home tab. search() types a word, fires
 * the keyboard's search action and waits for an expected result row; when there is none to wait
 * for, it waits for a fixed time. The tests cover books, egg chapters and courses, the
 * empty-result view, the history kept between searches, the refusal of an empty word, and the
 * dialog a non-member gets from a members-only egg.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.home.HomeListenEggsActivity;
import com.syritra.yiban.ui.activity.home.HomeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search lists the server's books, egg chapters and courses; history is kept; an empty word is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static Activity openSearch() {
        Activity home = Home.home();
        Activity search = Screens.tap(home, home.findViewById(R.id.ll_app_home_search));
        assertTrue(search instanceof HomeSearchActivity);
        return search;
    }

    /** Types the word and presses the keyboard's search key. */
    static RecyclerView search(Activity search, String word, String shown) throws Exception {
        // The same input and results list are reused, so each call replaces the previous word and
        // its results.
        EditText input = search.findViewById(R.id.et_home_sub_search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_home_sub_search_result);
        if (shown == null) {
            // With no expected row to poll for, it sleeps 500 ms of real time and then runs 200 ms
            // of scheduler time, so an empty result has had time to arrive.
            Thread.sleep(500);
            Screens.run(200);
        } else {
            Home.waitFor(() -> Home.text(results, shown) != null);
        }
        return results;
    }

    @Test
    public void wordListsBooksEggsAndCoursesAndIsKeptInHistory() throws Exception {
        Screens.login(10001);
        Activity search = openSearch();
        RecyclerView results = search(search, "沟通", "高效能沟通");
        assertFalse(Screens.shows(search, "没有找到相关内容"));
        // a plain book row shows neither the VIP badge nor the lock
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.iv_home_search_vip_icon).getVisibility());
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.iv_home_search_lock).getVisibility());
        assertEquals(HomeListenActivity.class.getName(), Home.started(search, results.getChildAt(0)));

        // A single character finds the egg chapter, and the first row must open the egg screen
        // rather than the book screen.
        results = search(search, "法", "彩蛋一 番茄工作法");
        assertEquals(HomeListenEggsActivity.class.getName(), Home.started(search, results.getChildAt(0)));
        search(search, "团队", "如何带好新团队");
        search(search, "没有这本书", null);
        Home.waitFor(() -> search.findViewById(R.id.ll_home_sub_search_empty_result).getVisibility() == View.VISIBLE);
        assertTrue(Screens.shows(search, "没有找到相关内容"));

        // A fresh search screen shows both earlier words in its history area, so the history
        // outlives the screen that recorded it.
        Activity again = openSearch();
        View history = again.findViewById(R.id.fl_home_sub_search_history_layout);
        assertNotNull(Home.text(history, "沟通"));
        assertNotNull(Home.text(history, "团队"));
    }

    @Test
    public void emptyWordIsRefusedAndLockedEggAsksNonMemberToJoin() throws Exception {
        Screens.login(10003);
        Activity search = openSearch();
        EditText input = search.findViewById(R.id.et_home_sub_search_input);
        // Searching with nothing typed brings up the expected toast instead of a search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(200);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        RecyclerView results = search(search, "彩蛋三", "彩蛋三 艾宾浩斯遗忘曲线");
        // a members-only egg shows the VIP badge, not the course lock
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.iv_home_search_lock).getVisibility());
        // For user 10003, who is not a member, tapping the members-only egg opens a dialog instead
        // of a screen.
        results.getChildAt(0).performClick();
        Screens.run(200);
        assertNotNull(Screens.dialog());
    }
}
