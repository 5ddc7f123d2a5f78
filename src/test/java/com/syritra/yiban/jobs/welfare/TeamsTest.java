/*
 * Drives the welfare team screens under Robolectric against the stub server: the assist team, the
 * record of wishes the user helped with its detail, and a wish's team donation board. Each test
 * first logs in a fixture user and then navigates through fromWelfareTab or board, which both
 * return the activity started by their last tap. The last test adds donors to the server state
 * before the board opens, so the ranking it checks depends on those added donors.
 */
package com.syritra.yiban.jobs.welfare;

import android.app.Activity;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.jobs.diary.Diary;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.welfare.WelfareAssistTeamActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudyRecordActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudySupportActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareTeamSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The assist team, the assist record and the team board. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    /**
     * Waits until the tab shows its loaded value before tapping the entry, so the tap lands on a
     * filled-in tab, and returns whatever Screens.next reports as started from home.
     */
    private static Activity fromWelfareTab(int entryId) throws Exception {
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "320");
        home.findViewById(entryId).performClick();
        return Screens.next(home);
    }

    @Test
    public void assistTeamShowsTheTeamsMembersAndTheUsersOwnRow() throws Exception {
        Screens.login(10001);
        Activity team = fromWelfareTab(R.id.ll_welfare_study_support_team);
        assertTrue(team instanceof WelfareAssistTeamActivity);
        Diary.waitShows(team, "王雨的助力团");
        Diary.waitShows(team, "2人");
        // The user's own row fills in asynchronously, so its nickname is polled with waitFor
        // rather than read once.
        TextView mine = team.findViewById(R.id.tv_welfare_mine_nick_name);
        Diary.waitFor(() -> "林晓".equals(mine.getText().toString()));
    }

    @Test
    public void assistRecordListsTheWishesTheUserHelpedAndOneOpensItsDetail() throws Exception {
        Screens.login(10001);
        Activity record = fromWelfareTab(R.id.ll_welfare_study_support_record);
        assertTrue(record instanceof WelfareStudyRecordActivity);
        // tapRow taps the row that holds that wish title, and the wish detail must then be the
        // activity started from the record.
        Diary.tapRow(record, "班级图书角");
        assertTrue(Screens.next(record) instanceof WelfareStudySupportActivity);
    }

    private static Activity board(String wish) throws Exception {
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.tapRow(home, wish);
        Activity detail = Screens.next(home);
        androidx.recyclerview.widget.RecyclerView sections = Diary.find(detail.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        // More than three sections must be bound before scrolling starts, or the loop below could
        // end early on a list that is still short.
        Diary.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 3);
        // RecyclerView creates views only for items near the screen, so the header is looked for
        // by scrolling one position at a time, with 50 ms of main-loop time after each step, until
        // its view exists or the items run out; if it never appears, header is null and the click
        // below throws.
        for (int i = 0; i < sections.getAdapter().getItemCount() && detail.findViewById(R.id.hih_welfare_partner_team_support) == null; i++) {
            sections.scrollToPosition(i);
            Screens.run(50);
        }
        com.syritra.yiban.widget.HomeItemHeader header = detail.findViewById(R.id.hih_welfare_partner_team_support);
        header.getRightLayout().performClick();
        Activity board = Screens.next(detail);
        // String.valueOf puts the actual activity, or "null", into the failure message.
        assertTrue(String.valueOf(board), board instanceof WelfareTeamSupportActivity);
        return board;
    }

    @Test
    public void teamBoardRanksTheTeamsDonors() throws Exception {
        Screens.login(10001);
        Activity board = board("班级图书角");
        Diary.waitShows(board, "林晓");
        Diary.waitShows(board, "50");
    }

    @Test
    public void aNonOwnerSeesOnlyTheTopTenOfTheBoard() throws Exception {
        Screens.login(10003);
        // Adds twelve users, 30001 to 30012, to team 2, and each one donates 5 to wish 8012 at the
        // current time, so they all rank as equals on that board.
        StubServer.withState(s -> {
            for (long id = 30001; id <= 30012; id++) {
                State.User u = new State.User();
                u.userId = id;
                u.nickname = "书友" + id;
                u.registerTime = "2024-01-01 00:00:00";
                s.users.put(id, u);
                s.teams.get(2L).members.add(id);
                s.donate(id, s.wishes.get(8012L), 5, System.currentTimeMillis());
            }
        });
        Activity board = board("班级图书角");
        // Rows arrive asynchronously; once one exists, its parent is taken as the board's list.
        Diary.waitFor(() -> Diary.rowAnywhere(board.getWindow().getDecorView(), "书友") != null);
        androidx.recyclerview.widget.RecyclerView list =
                (androidx.recyclerview.widget.RecyclerView) Diary.rowAnywhere(board.getWindow().getDecorView(), "书友").getParent();
        // 14 people rank on the server's first page; the non-owner's board keeps ten.
        assertEquals(10, list.getAdapter().getItemCount());
        // They are the top ten (sortOrder 1, highest first): the first of the equal donors shows, who gave nothing is cut.
        assertNotNull(Diary.rowWith(list, "书友30001"));
        // With 14 ranked and 10 kept, four fall off the bottom, and the user who gave 0 is always
        // among them.
        assertNull(Diary.rowWith(list, "王雨"));
    }
}
