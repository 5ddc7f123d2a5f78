/*
 * Tests WeChat login from the login screen of a first start, with a push id registered beforehand.
 * The stub maps each WeChat code to a user. One code logs in a user who has a phone and goes home.
 * The other leaves a user with no phone on the phone-binding screen, still not logged in.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.mine.AppMineBindPhoneActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WeChat login from the first start's login screen, the code coming back through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /**
     * Controller of the login screen launched in setUp; both tests hand it to wechatReturnsCode.
     */
    private ActivityController<? extends Activity> login;

    @Before
    public void setUp() {
        AppStart.reset();
        AppStart.pushRegistered("rid-wx-login");
        login = AppStart.launch(true);
        assertTrue(login.get() instanceof AppWechatLoginActivity);
    }

    @Test
    public void wechatCodeLogsInBindsPushAndGoesHome() throws Exception {
        login.get().findViewById(R.id.ll_app_mine_wechat_login).performClick();
        // Under Robolectric the button only toasts that WeChat is missing, so the code is
        // delivered directly next.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        AppStart.wechatReturnsCode(login, "wx-code-linxiao");
        TestApp.waitFor(() -> AppStart.store().isLoggedIn());
        assertEquals(10001L, AppStart.store().getUserId());
        // The push id registered before login must reach the server under the newly logged-in
        // user.
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).contains("rid-wx-login"));
        assertTrue(login.get().isFinishing());
        assertTrue(AppStart.lastStarted(login.get(), AppHomeActivity.class) != null);
    }

    @Test
    public void userWithoutPhoneIsTakenToPhoneBinding() throws Exception {
        AppStart.wechatReturnsCode(login, "wx-code-zhouzhou");
        assertTrue(AppStart.awaitScreen(login.get(), AppMineBindPhoneActivity.class).get() != null);
        // The user is stored but not logged in while no phone is bound.
        assertFalse(AppStart.store().isLoggedIn());
        assertEquals(10002L, AppStart.store().getUserBean().getUserId());
    }
}
