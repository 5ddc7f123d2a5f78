/*
 * Drives the phone-number change flow end to end against the stub server. A helper opens settings
 * and waits for the current number. It then opens the change screen and asks for a code for the
 * current number, and both tests start from the code step it leaves visible. One test types a code
 * the stub did not send and checks that the flow stays on the first step and the stored phone is
 * unchanged. The other types the stub's code for the old number, then the code for the new one. It
 * checks the server record and the reopened settings screen.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.ui.activity.mine.AppPersonalCenterActivity;
import com.syritra.yiban.ui.activity.mine.AppChangePhoneActivity;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings → phone row → the old number's code, then the new number's → settings shows the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Before
    public void setUp() {
        AppStart.reset();
        // reset runs before loggedIn so the session set here is not cleared; every test starts
        // from this one logged-in user.
        AppStart.loggedIn(10001, "token-10001", 1);
    }

    /** Settings → phone row → the change screen, with the code sent to the current number. */
    private Activity sendCodeToCurrentPhone() throws Exception {
        Activity home = AppStart.launch(false).get();
        Navigator.openUrl(home, "yiban://settings");
        Activity settings = AppStart.open(home, AppPersonalCenterActivity.class).get();
        TextView phone = settings.findViewById(R.id.tv_personal_center_phone_num);
        // Waits until settings shows the stub's current number, so the phone row is tapped on a
        // loaded screen.
        TestApp.waitFor(() -> "13800000001".equals(phone.getText().toString()));
        settings.findViewById(R.id.rl_app_setting_phone_num).performClick();
        Activity change = AppStart.open(settings, AppChangePhoneActivity.class).get();

        change.findViewById(R.id.tv_app_change_current_phone_num).performClick();
        // Advancing the looper lets the dialog opened by the tap appear before Screens.dialog() is
        // read.
        Screens.run(100);
        Screens.dialog().findViewById(R.id.tv_app_change_phone_send_verify).performClick();
        View codeStep = change.findViewById(R.id.ll_app_input_verify_code);
        // The code step turning visible is the sign the send went through; callers type into it
        // right after this returns.
        TestApp.waitFor(() -> codeStep.getVisibility() == View.VISIBLE);
        return change;
    }

    @Test
    public void aWrongCodeForTheCurrentNumberIsRefused() throws Exception {
        Activity change = sendCodeToCurrentPhone();
        // Picks whichever of two codes differs from the one the stub recorded, so the code is
        // wrong whatever was sent: a sent 000000 gives 111111, anything else gives 000000.
        String wrong = StubServer.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
        ((EditText) change.findViewById(R.id.vcet_app_input_verify_code)).setText(wrong);
        change.findViewById(R.id.tv_app_phone_verify_code_next).performClick();
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal is checked on screen, where the new-number step stays hidden, and on the server,
        // where the phone is unchanged.
        assertEquals(View.GONE, change.findViewById(R.id.ll_app_input_new_phone_num).getVisibility());
        assertEquals("13800000001", StubServer.state().user(10001).phone);
    }

    @Test
    public void oldCodeThenNewCodeChangesThePhone() throws Exception {
        Activity change = sendCodeToCurrentPhone();
        ((EditText) change.findViewById(R.id.vcet_app_input_verify_code)).setText(StubServer.lastSmsCode("13800000001"));
        change.findViewById(R.id.tv_app_phone_verify_code_next).performClick();
        View newStep = change.findViewById(R.id.ll_app_input_new_phone_num);
        TestApp.waitFor(() -> newStep.getVisibility() == View.VISIBLE);

        ((EditText) change.findViewById(R.id.et_app_input_new_phone_num)).setText("13900000009");
        change.findViewById(R.id.tv_app_get_verify_code).performClick();
        // Reads the code only once the stub has recorded one for the new number; reading earlier
        // would give null.
        TestApp.waitFor(() -> StubServer.lastSmsCode("13900000009") != null);
        AppStart.settle();
        ((EditText) change.findViewById(R.id.et_app_input_verify_code)).setText(StubServer.lastSmsCode("13900000009"));
        change.findViewById(R.id.tv_app_new_phone_num_next).performClick();

        // The change screen finishing ends the flow, so the server record is read only after it.
        TestApp.waitFor(change::isFinishing);
        assertEquals("13900000009", StubServer.state().user(10001).phone);
        // Settings is opened anew so its phone text is loaded again; the wait covers that load
        // before the text check.
        Activity again = AppStart.open(change, AppPersonalCenterActivity.class).get();
        TextView shown = again.findViewById(R.id.tv_personal_center_phone_num);
        TestApp.waitFor(() -> "13900000009".equals(shown.getText().toString()));
        assertTrue(Screens.texts(again).contains("13900000009"));
    }
}
