/*
 * Drives the mine tab under Robolectric for users in different membership states and checks the
 * header text, the section rows and where each tap leads. Every test logs in with Screens.login,
 * opens the tab with Mine.mineTab, then waits on Mine.shows, because the header fills in only
 * after the server answers. StubServer.state and withState read or change the stub server's user
 * record around those steps. The login id 0 gives the logged-out case.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppMineCollectActivity;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void loggedOutSeesLoginPrompt() throws Exception {
        // Id 0 is the logged-out case: the header must offer the login entry instead of a name,
        // and tapping it must open the WeChat login screen.
        Screens.login(0);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "登录"));
        home.findViewById(R.id.tv_mine_center_login_register).performClick();
        assertTrue(Screens.next(home) instanceof AppWechatLoginActivity);
    }

    @Test
    public void memberSeesHeaderAndSectionRowsOpenTheirRoutes() throws Exception {
        Screens.login(10001);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "林晓") && Mine.shows(home, "今日收入"));
        // The expected expiry label is built from the stub user's memberEndMillis, turned into a
        // local date in the device's zone, so it matches the date the app prints on any machine.
        String end = java.time.Instant.ofEpochMilli(com.syritra.yiban.server.StubServer.state().user(10001).memberEndMillis)
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
        assertTrue(Mine.shows(home, end + "到期"));
        assertTrue(Mine.shows(home, "398.00"));
        RecyclerView rv = home.findViewById(R.id.rv_user_section);
        // Scrolling to the last adapter position makes the RecyclerView bind its final rows, and
        // Screens.run lets the layout place them before the text lookup.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.run(100);
        Mine.waitFor(() -> Mine.shows(home, "我的收藏"));
        Mine.clickText(home, "我的收藏");
        assertTrue(Screens.next(home) instanceof AppMineCollectActivity);
    }

    @Test
    public void nonMemberBuyGoesToPaymentAndStaysNonMember() throws Exception {
        Screens.login(10003);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "陈默"));
        assertFalse(Mine.shows(home, "到期"));
        home.findViewById(R.id.tv_mine_center_renew_member).performClick();
        Mine.waitFor(() -> Screens.next(home) instanceof AppRenewActivity);
        // Opening the payment screen alone must not make the user a member, so the stored flag
        // must still be 0.
        assertTrue(Mine.store().getIsMember2() == 0);
    }

    @Test
    public void memberInTheRenewalWindowSeesDaysLeftAndRenews() throws Exception {
        Screens.login(10001);
        // Sets the end to five days minus one minute from now, which is inside the renewal window;
        // the header must still read five days left, so a partial day counts as a whole one.
        com.syritra.yiban.server.StubServer.withState(s -> s.user(10001).memberEndMillis = System.currentTimeMillis() + 5 * 86400000L - 60000);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "会员剩余5天"));
        assertTrue(Mine.shows(home, "会员续费"));
        home.findViewById(R.id.tv_mine_center_renew_member).performClick();
        Mine.waitFor(() -> Screens.next(home) instanceof AppRenewActivity);
    }

    @Test
    public void expiredMemberSeesExpiredHeader() throws Exception {
        Screens.login(10004);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "王雨"));
        assertTrue(Mine.shows(home, "会员已到期") && Mine.shows(home, "立即续费"));
        // An expired member must not see the sign-in reward line.
        assertFalse(Mine.shows(home, "签到奖励"));
    }

    @Test
    public void expiredMemberOpensTheExpiryNoteBeforeTheUserInfoAnswers() throws Exception {
        Screens.login(10004);
        Activity first = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(first, "会员已到期"));
        // next start on a slow network: the header is drawn from the stored user info and the
        // label is tapped while the server has not answered the user-info request yet
        StubServer.withState(s -> {
            // The assertions sit inside the withState block, so they run before the block returns,
            // and the dialog's text must already begin with the expiry phrase without the fresh
            // user info.
            Activity home = Mine.mineTab();
            assertTrue(Mine.shows(home, "会员已到期"));
            home.findViewById(R.id.tv_mine_member_maturity).performClick();
            // The dialog is created by the click, so queued work runs for 100 ms before dialogOf
            // looks for it.
            Screens.run(100);
            assertNotNull(Mine.dialogOf(home));
            android.widget.TextView desc = Mine.dialogOf(home).findViewById(R.id.tv_member_expired_desc);
            assertTrue(desc.getText().toString(), desc.getText().toString().startsWith("会员已于"));
        });
    }
}
