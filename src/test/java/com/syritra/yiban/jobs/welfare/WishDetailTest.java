/*
 * Checks the wish detail screen under Robolectric: donating from the credit dialog, a captain
 * claiming a waiting team wish, and the share card. Each test logs in user 10001, opens a wish by
 * its title from the welfare tab through openWish, and waits for the partner's name before acting,
 * because the detail loads asynchronously. Results are checked both on screen and directly in the
 * stub server's state through StubServer.withState.
 */
package com.syritra.yiban.jobs.welfare;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.jobs.diary.Diary;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.welfare.WelfareStudySupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The wish detail: donating credits, claiming a team wish, sharing the wish card. */
@RunWith(RobolectricTestRunner.class)
public class WishDetailTest {

    /**
     * Taps the wish's row on the welfare tab and asserts that the started activity is the wish
     * detail, with the actual activity in the failure message.
     */
    static Activity openWish(String title) throws Exception {
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.tapRow(home, title);
        Activity detail = Screens.next(home);
        assertTrue(String.valueOf(detail), detail instanceof WelfareStudySupportActivity);
        return detail;
    }

    @Test
    public void donatingCreditsLowersTheNeedAndTheCreditAndShowsTheWishCard() throws Exception {
        Screens.login(10001);
        Activity detail = openWish("一套课外书");
        Diary.waitShows(detail, "小林");
        detail.findViewById(R.id.tv_welfare_to_support_student).performClick();
        Diary.waitFor(() -> Diary.dialogWith(R.id.lv_donated_credit) != null);
        ListView options = Diary.dialogWith(R.id.lv_donated_credit).findViewById(R.id.lv_donated_credit);
        options.performItemClick(options.getChildAt(0), 0, 0);
        Diary.waitShows(detail, "感谢你为小林助力30学分");
        StubServer.withState(s -> {
            // 290 and 140 are what remain once 30 is taken off both the user's credit and the
            // wish's need, that is 320 and 170 before, if nothing else changed them.
            assertEquals(290, s.user(10001).credit);
            assertEquals(140, s.wishes.get(8011L).need());
        });
    }

    @Test
    public void captainClaimsAWaitingTeamWishForHisTeam() throws Exception {
        Screens.login(10001);
        Activity detail = openWish("一台投影仪");
        Diary.waitShows(detail, "小雨");
        // a disabled button takes no taps on a device (performClick below would ignore that)
        TextView claim = detail.findViewById(R.id.tv_welfare_to_support_student);
        assertTrue(claim.isEnabled());
        assertEquals("去认领", claim.getText().toString());
        // the partner's wish list (last section) shows the wish as waiting before the claim
        RecyclerView sections = detail.findViewById(R.id.rv_welfare_support_partner);
        // Scrolls to the last section so the RecyclerView binds the partner's wish list before it
        // is searched.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        Diary.waitFor(() -> detail.findViewById(R.id.rv_welfare_help_student_wishes_list) != null
                && Screens.text(detail.findViewById(R.id.rv_welfare_help_student_wishes_list), "待认领") != null);
        claim.performClick();
        Diary.waitFor(() -> Diary.dialogWith(R.id.tv_welfare_claim_wishes_confirm) != null);
        Diary.dialogWith(R.id.tv_welfare_claim_wishes_confirm).findViewById(R.id.tv_welfare_claim_wishes_confirm).performClick();
        // A lambda cannot assign a local variable, so a one-element array carries wish 8022's
        // teamId out of withState; the claim counts as done once that value becomes team 1.
        Diary.waitFor(() -> {
            long[] team = new long[1];
            StubServer.withState(s -> team[0] = s.wishes.get(8022L).teamId);
            return team[0] == 1;
        });
        // the refetched detail shows the claimed wish as being helped
        Diary.waitShows(detail, "去帮助他们");
        // The refetch rebuilds the sections, so the last one is scrolled to again and given 100 ms
        // before its new state is looked for.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        Screens.run(100);
        Diary.waitFor(() -> detail.findViewById(R.id.rv_welfare_help_student_wishes_list) != null
                && Screens.text(detail.findViewById(R.id.rv_welfare_help_student_wishes_list), "助力中") != null);
    }

    @Test
    public void sharingFetchesTheWishCardAndWechatIsNotInstalled() throws Exception {
        Screens.login(10001);
        Activity detail = openWish("一套课外书");
        Diary.waitShows(detail, "小林");
        detail.findViewById(R.id.iv_base_header_right).performClick();
        Diary.waitFor(() -> Diary.dialogWith(R.id.ll_welfare_wish_share_wechat) != null);
        Dialog share = Diary.dialogWith(R.id.ll_welfare_wish_share_wechat);
        // The card's title loads only after the dialog opens, so the test waits for it before
        // tapping share.
        Diary.waitFor(() -> ((android.widget.TextView) share.findViewById(R.id.tv_welfare_assist_wish_title)).getText().toString().contains("一套课外书"));
        share.findViewById(R.id.ll_welfare_wish_share_wechat).performClick();
        Screens.run(200);
        // Robolectric's package manager has no WeChat installed, so the app answers with a toast
        // asking the user to install it.
        assertEquals(detail.getString(R.string.social_share_wechat_download_install), ShadowToast.getTextOfLatestToast());
    }
}
