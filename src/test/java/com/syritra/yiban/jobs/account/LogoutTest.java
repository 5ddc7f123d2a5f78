/*
 * Tests the two ways a session ends: the logout button in settings, and a token the stub server
 * has revoked. Each test logs in user 10001, registers a push id and waits until the server holds
 * it, so the id's later removal shows that the server side of the logout ran. openSettings routes
 * from home to the settings screen both tests use.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.ui.activity.mine.AppPersonalCenterActivity;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logout from settings, and the logout forced by a 401. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        AppStart.reset();
    }

    private Activity openSettings() {
        Activity home = AppStart.launch(false).get();
        Navigator.openUrl(home, "yiban://settings");
        return AppStart.open(home, AppPersonalCenterActivity.class).get();
    }

    @Test
    public void logoutFromSettingsEndsTheSessionOnServerAndApp() throws Exception {
        AppStart.loggedIn(10001, "token-10001", 1);
        AppStart.pushRegistered("rid-logout");
        // Waiting here gives the later isEmpty check its meaning, since the id is known to have
        // reached the server first.
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).contains("rid-logout"));
        Activity settings = openSettings();
        TextView phone = settings.findViewById(R.id.tv_personal_center_phone_num);
        TestApp.waitFor(() -> "13800000001".equals(phone.getText().toString()));

        settings.findViewById(R.id.tv_personal_center_login_out).performClick();
        Screens.run(100);
        // The first tap only opens the confirm dialog; logout happens on its button.
        Screens.dialog().findViewById(R.id.tv_mine_personal_login_out).performClick();

        // Local logout and closing settings are checked at once, while the server removals are
        // waited for because they arrive later.
        assertFalse(AppStart.store().isLoggedIn());
        assertTrue(settings.isFinishing());
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).isEmpty());
        TestApp.waitFor(() -> !StubServer.state().tokensOf(10001L).contains("token-10001"));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutOnTheNextCall() throws Exception {
        AppStart.loggedIn(10001, "token-10001", 1);
        AppStart.pushRegistered("rid-401");
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).contains("rid-401"));
        // Revoking only on the server leaves the app holding a token its next request will be
        // refused for.
        StubServer.withState(s -> s.revokeToken("token-10001"));

        Activity settings = openSettings();
        // Opening settings makes the request with the refused token. The app then logs out, closes
        // settings and drops the push id.
        TestApp.waitFor(() -> !AppStart.store().isLoggedIn());
        TestApp.waitFor(settings::isFinishing);
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).isEmpty());
    }
}
