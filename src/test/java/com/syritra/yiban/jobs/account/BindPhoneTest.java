/*
 * Tests the phone binding that follows a WeChat login the server answers with 431. setUp starts a
 * first launch, returns that user's WeChat code to the login screen and waits for the app to start
 * AppMineBindPhoneActivity, which both tests fill in. The SMS code is read back from the stub
 * server. A correct code logs in as user 10002 and opens home; a short number or a wrong code is
 * refused with a toast.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.widget.EditText;

import com.syritra.yiban.R;
import com.syritra.yiban.ui.activity.mine.AppMineBindPhoneActivity;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A WeChat user without a phone binds one with the server's SMS code, and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private ActivityController<? extends Activity> login;
    private Activity bind;

    @Before
    public void setUp() throws Exception {
        AppStart.reset();
        login = AppStart.launch(true);
        AppStart.wechatReturnsCode(login, "wx-code-zhouzhou");
        // awaitScreen keeps the looper running until the login answer starts the bind screen.
        bind = AppStart.awaitScreen(login.get(), AppMineBindPhoneActivity.class).get();
    }

    private void type(int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    @Test
    public void typedPhoneGetsACodeAndTheCodeLogsIn() throws Exception {
        type(R.id.et_app_mine_input_phone_num, "13900000002");
        bind.findViewById(R.id.tv_app_mine_get_verify_code).performClick();
        // The stub server records the code it sent to a number, so once one appears the request
        // has been answered.
        TestApp.waitFor(() -> StubServer.lastSmsCode("13900000002") != null);
        type(R.id.et_app_mine_input_verify_code, StubServer.lastSmsCode("13900000002"));
        bind.findViewById(R.id.tv_app_mine_login_into).performClick();

        // The test waits for the stored login, since the bind answer arrives from the network.
        TestApp.waitFor(() -> AppStart.store().isLoggedIn());
        assertEquals(10002L, AppStart.store().getUserId());
        assertEquals("13900000002", StubServer.state().user(10002).phone);
        assertTrue(bind.isFinishing());
        // The bind screen's start of the home screen is read from its shadow queue.
        assertTrue(AppStart.lastStarted(bind, AppHomeActivity.class) != null);
    }

    @Test
    public void malformedPhoneAndWrongCodeAreRefused() throws Exception {
        type(R.id.et_app_mine_input_phone_num, "1390000");
        bind.findViewById(R.id.tv_app_mine_get_verify_code).performClick();
        // A seven-digit number is refused on the screen itself: the toast appears and the server
        // records no code for it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastSmsCode("1390000"));
        Screens.run(100);

        type(R.id.et_app_mine_input_phone_num, "13900000002");
        bind.findViewById(R.id.tv_app_mine_get_verify_code).performClick();
        TestApp.waitFor(() -> StubServer.lastSmsCode("13900000002") != null);
        // Picks a code that surely differs from the one sent: 000000, unless that was the code
        // sent, and then 111111.
        String wrong = StubServer.lastSmsCode("13900000002").equals("000000") ? "111111" : "000000";
        type(R.id.et_app_mine_input_verify_code, wrong);
        bind.findViewById(R.id.tv_app_mine_login_into).performClick();
        // The wrong code brings this toast, no stored login and a bind screen that stays open.
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppStart.store().isLoggedIn());
        assertFalse(bind.isFinishing());
    }
}
