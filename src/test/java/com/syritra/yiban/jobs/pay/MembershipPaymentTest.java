/*
 * Covers three ways into the StarPay cashier page, AppRenewActivity: the renew button on the mine
 * tab, a payAgain link completed through the JS bridge's jdPay flow, and the reward-plan button in
 * the diary tab. Each test logs in a StubServer user and drives the home screen. It then catches
 * the started cashier with Pay.next and checks its URL, or its effects on the server and the local
 * user store. The payAgain test needs its bridge calls in order: jdPay creates the order that
 * StarPay.getOrderId names, the server marks that order paid, and only then is jdPaymentStatus
 * asked for the result.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;

import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.webview.JsBridge;
import com.syritra.library.starpay.webview.StarWebView;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying or renewing the membership opens the StarPay cashier with the server's pay params. */
@RunWith(RobolectricTestRunner.class)
public class MembershipPaymentTest {

    @Test
    public void renewFromTheMineTabOpensTheCashierAndAnUnpaidOrderLeavesTheUserExpired() throws Exception {
        Screens.login(10004);
        // Captured before any click, so the final check can show that leaving the cashier unpaid
        // changes nothing.
        long endBefore = StubServer.state().user(10004L).memberEndMillis;
        Activity home = Pay.home();
        home.findViewById(R.id.rl_app_mine_index).performClick();
        Pay.waitFor(() -> Pay.shows(home, "立即续费"));
        home.findViewById(R.id.tv_mine_center_renew_member).performClick();
        ActivityController<? extends Activity> page = Pay.next(home);
        AppRenewActivity cashier = (AppRenewActivity) page.get();
        String url = cashier.getIntent().getDataString();
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "starpay/page?pageKey=yiban-renew"));
        assertTrue(url, url.contains("openId=stub-openid-10004"));

        // Closing the cashier without any bridge call must leave the server with no order and the
        // membership end untouched.
        page.pause().stop().destroy();
        assertTrue(StubServer.orderIds().isEmpty());
        assertEquals(endBefore, StubServer.state().user(10004L).memberEndMillis);
    }

    @Test
    public void payAgainLinkPaidInTheJdCashierMarksPayAgainAndGoesHome() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        home.findViewById(R.id.rl_app_mine_index).performClick();
        Navigator.openUrl(home, "yiban://home?payAgain=1");
        ActivityController<? extends Activity> page = Pay.next(home);
        StarWebView web = ((AppRenewActivity) page.get()).getWebView();
        JsBridge bridge = web.getJsBridge();
        // k2, k3 and k4 are the callback keys the bridge answers under; waiting for k3 in the last
        // evaluated script ties that answer to the status call.
        bridge.invokeNative("k2", "jdPay", Pay.item(10001), "cb");
        Pay.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/starpay/jd/cashier"));
        // Marks the order the jdPay call created as paid, so the status query that follows has a
        // paid order to report.
        assertTrue(StubServer.markOrderPaid(StarPay.getOrderId()));
        bridge.invokeNative("k3", "jdPaymentStatus", "{}", "cb");
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).contains("k3"));
        // The quotes are escaped because the JSON answer reaches the page inside a quoted script
        // string.
        assertTrue(Pay.lastJs(web), Pay.lastJs(web).contains("\\\"code\\\":0"));

        bridge.invokeBusinessNative("k4", "toMain", "{}");
        Pay.waitFor(() -> page.get().isFinishing());
        page.pause().stop().destroy();
        // The pay-again flag is written to the store after the cashier closes, so it is polled
        // rather than read once.
        Pay.waitFor(() -> Pay.store().getUserBean().getPayAgainStatus() == 1);
        assertTrue(home.findViewById(R.id.rl_app_home_index).isSelected());
    }

    @Test
    public void joinRewardPlanFromTheDiaryOpensTheCashier() throws Exception {
        Screens.login(10003);
        Activity home = Pay.home();
        home.findViewById(R.id.rl_app_history_index).performClick();
        // Waits for the diary's plan text, so the reward button is checked only once the tab shows
        // its data.
        Pay.waitFor(() -> Pay.shows(home, "本期计划：20"));
        assertTrue(home.findViewById(R.id.tv_new_reward).isShown());
        home.findViewById(R.id.tv_new_reward).performClick();
        AppRenewActivity cashier = (AppRenewActivity) Pay.next(home).get();
        assertTrue(cashier.getIntent().getDataString().contains("pageKey=yiban-renew&openId=stub-openid-10003"));
    }
}
