package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.ui.activity.mine.AppPersonalCenterActivity;
import com.syritra.yiban.ui.activity.mine.AccountCancellationActivity;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account cancellation from settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationTest {

    @Before
    public void setUp() {
        // Resetting the stub server, the current activity and the stored login keeps the tests
        // from seeing each other's users.
        AppStart.reset();
    }

    private Activity openCancellation() throws Exception {
        Activity home = AppStart.launch(false).get();
        Navigator.openUrl(home, "yiban://settings");
        Activity settings = AppStart.open(home, AppPersonalCenterActivity.class).get();
        settings.findViewById(R.id.rl_app_setting_account_cancellation).performClick();
        return AppStart.open(settings, AccountCancellationActivity.class).get();
    }

    @Test
    public void agreedCancellationWithAReasonCancelsLogsOutAndRefusesTheNextLogin() throws Exception {
        AppStart.loggedIn(10003, "token-10003", 0);
        Activity cancel = openCancellation();
        View form = cancel.findViewById(R.id.cl_cancellation);
        // The test waits until the form becomes visible before tapping anything in it.
        TestApp.waitFor(() -> form.getVisibility() == View.VISIBLE);

        cancel.findViewById(R.id.tv_account_cancellation).performClick();
        Screens.run(100);
        // A tap before ticking the agreement must not bring up the confirmation: either no dialog
        // exists or the screen's texts lack its title.
        assertTrue(Screens.dialog() == null || !Screens.texts(cancel).contains("注销确认"));
        cancel.findViewById(R.id.iv_cancellation_agree).performClick();
        ((EditText) cancel.findViewById(R.id.et_cancellation_reason)).setText("不再使用");
        cancel.findViewById(R.id.tv_account_cancellation).performClick();
        Screens.run(100);
        // With the agreement ticked and a reason typed, the second tap opens the dialog whose
        // confirm button sends the cancellation.
        Screens.dialog().findViewById(R.id.tv_custom_center_dialog_confirm).performClick();

        // The screen finishing marks that the cancellation answer has been handled.
        TestApp.waitFor(cancel::isFinishing);
        assertFalse(AppStart.store().isLoggedIn());
        assertTrue(StubServer.state().user(10003).cancelled);
        assertEquals("不再使用", StubServer.state().user(10003).cancelReason);

        Navigator.openLogin(cancel);
        ActivityController<AppWechatLoginActivity> login = AppStart.open(cancel, AppWechatLoginActivity.class);
        // This code belongs to user 10003, now cancelled, so the login screen stays open, nothing
        // is stored and the server holds no tokens for that user.
        AppStart.wechatReturnsCode(login, "wx-code-chenmo");
        AppStart.settle();
        assertFalse(AppStart.store().isLoggedIn());
        assertFalse(login.get().isFinishing());
        assertTrue(StubServer.state().tokensOf(10003L).isEmpty());
    }

    @Test
    public void aRunningMembershipShowsTheServersReasonInsteadOfTheForm() throws Exception {
        // isMember 1 puts user 10001 into the running-membership case.
        AppStart.loggedIn(10001, "token-10001", 1);
        Activity cancel = openCancellation();
        TextView status = cancel.findViewById(R.id.tv_account_desc);
        // The status text must equal the server's message in full; the form meanwhile stays
        // hidden.
        TestApp.waitFor(() -> "您的会员尚在有效期内，暂时无法注销账号".equals(status.getText().toString()));
        assertEquals(View.GONE, cancel.findViewById(R.id.cl_cancellation).getVisibility());
    }
}
