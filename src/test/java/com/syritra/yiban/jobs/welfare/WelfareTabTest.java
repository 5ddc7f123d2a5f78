/*
 * Exercises the welfare tab under Robolectric against the stub server: the love value and wish
 * lists a member sees, paging of a wish list and its reset after a donation, and how the support
 * record and team entries behave for members and non-members. Tests log in a fixture user, open
 * the tab with Diary.tab, and poll with Diary's wait methods because data arrives asynchronously.
 * One test edits server state through StubServer.withState before the tab opens, so the added
 * wishes are part of its first fetch.
 */
package com.syritra.yiban.jobs.welfare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.jobs.diary.Diary;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.welfare.WelfareAssistTeamActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudyRecordActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudySupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The welfare tab: love value, wish lists from the server, support record/team behind login and membership. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTabTest {

    @Test
    public void memberSeesLoveValueAndTheWishListsAndAWishOpensItsDetail() throws Exception {
        Screens.login(10001);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "小林的心愿：班级图书角");
        Diary.waitShows(home, "小雨的心愿：一台投影仪");
        Diary.waitShows(home, "小林的心愿：一套课外书");
        // shows checks only once, with no waiting; the lists above have already loaded, so the
        // value must already be on screen.
        assertTrue(Diary.shows(home, "320"));
        Diary.tapRow(home, "一台投影仪");
        assertTrue(Screens.next(home) instanceof WelfareStudySupportActivity);
    }

    @Test
    public void aDonationAfterLoadingMoreWishesListsTheFirstPageAgain() throws Exception {
        Screens.login(10001);
        // Clones wish 8011 24 times, with ids 9100 to 9123, so that the list needs a second page.
        StubServer.withState(s -> {
            State.Wish books = s.wishes.get(8011L);
            for (int i = 0; i < 24; i++) {
                State.Wish w = new State.Wish();
                w.wishId = 9100 + i;
                w.partner = books.partner;
                // deepCopy gives each clone its own seed, so the partnerWishId and title written
                // next change neither the original wish nor the other clones.
                w.seed = books.seed.deepCopy();
                w.seed.addProperty("partnerWishId", w.wishId);
                w.seed.addProperty("title", "加印心愿" + i);
                w.wishType = 1;
                w.target = 200;
                w.created = books.created;
                s.wishes.put(w.wishId, w);
            }
        });
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "小林的心愿：一套课外书");
        RecyclerView list = wishList(home.getWindow().getDecorView(), "一套课外书");
        // One page holds 20 rows here, so the list stops at 20 until more is loaded.
        Diary.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolled to the bottom, the list enables the layout's load-more, which the user pulls.
        list.scrollBy(0, 100000);
        Screens.run(100);
        View refresh = list;
        // The list must sit inside a SmartRefreshLayout, because this walk up the parents has no
        // other way to stop.
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        // autoLoadMore returns true when it starts a load, and that load fetches the second page.
        assertTrue(((SmartRefreshLayout) refresh).autoLoadMore());
        Diary.waitFor(() -> list.getAdapter().getItemCount() == 25);   // 8021 is fulfilled: 25 wishes under way

        // The list is scrolled back to the top so the row to tap is laid out again, because tapRow
        // can only reach views that exist.
        list.scrollToPosition(0);
        Screens.run(100);
        Diary.tapRow(home, "一套课外书");
        Activity detail = Screens.next(home);
        Diary.waitShows(detail, "小林");
        detail.findViewById(R.id.tv_welfare_to_support_student).performClick();
        Diary.waitFor(() -> Diary.dialogWith(R.id.lv_donated_credit) != null);
        ListView options = Diary.dialogWith(R.id.lv_donated_credit).findViewById(R.id.lv_donated_credit);
        // The first option is the 30-credit one, as the thank-you text below confirms.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Diary.waitShows(detail, "感谢你为小林助力30学分");   // the donation tells the wish lists to reload
        // The count is first waited on to move away from 25, then checked to be back at a single
        // first page of 20.
        Diary.waitFor(() -> list.getAdapter().getItemCount() != 25);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** The wish list (of the welfare tab's pages) that holds a row with the text. */
    private static RecyclerView wishList(View root, String text) {
        // Searches depth-first; a list matches only if it has the wish-list id and a row with the
        // text, which picks one page's list among the several the tab may hold, and the result is
        // null when none matches.
        if (root.getId() == R.id.rv_welfare_wishes_item_list && Diary.rowWith((RecyclerView) root, text) != null) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = wishList(((ViewGroup) root).getChildAt(i), text);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void supportRecordAndTeamOpenForMembers() throws Exception {
        Screens.login(10001);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "320");
        // Both entries are tapped on the same home activity, and each tap must start its own
        // activity.
        home.findViewById(R.id.ll_welfare_study_support_record).performClick();
        assertTrue(Screens.next(home) instanceof WelfareStudyRecordActivity);
        home.findViewById(R.id.ll_welfare_study_support_team).performClick();
        assertTrue(Screens.next(home) instanceof WelfareAssistTeamActivity);
    }

    @Test
    public void nonMemberIsAskedToJoinInsteadOfOpeningTheSupportRecord() throws Exception {
        Screens.login(10003);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        // Waits for the entry's label, so the tab has loaded before the click.
        Diary.waitShows(home, "助力记录");
        Screens.drain(home);
        home.findViewById(R.id.ll_welfare_study_support_record).performClick();
        Screens.run(200);
        // No activity was started and a dialog is showing instead; Screens.describe(home) serves
        // as the failure message.
        assertNull(Screens.next(home));
        assertTrue(Screens.describe(home), Screens.dialog() != null);
    }
}
