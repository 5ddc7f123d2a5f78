/*
 * Checks how Navigator.openUrl routes links started from the home screen. Web links open
 * H5Activity, with the user id and token appended only for the app's own host. Other schemes toast
 * instead of starting anything. App routes such as signin go through a login gate and then a
 * member gate. Each test calls AppStart.lastStarted(home) once before routing, and later lookups
 * by class check what each call started.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.ui.activity.home.HomeSignedActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Navigator.openUrl, the app's deep-link router. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        AppStart.reset();
    }

    @Test
    public void webLinksOpenH5WithTheTokenOnlyForTheAppsHostsAndUnknownLinksToast() {
        AppStart.loggedIn(10003, "token-10003", 0);
        Activity home = AppStart.launch(false).get();
        AppStart.lastStarted(home);

        Navigator.openUrl(home, "https://h5-c.example/app-h5/index.html#/helpCenter?isMember=0");
        // userId and token are joined with & because the link already carries a query after its
        // fragment.
        assertEquals("https://h5-c.example/app-h5/index.html#/helpCenter?isMember=0&userId=10003&token=token-10003",
                AppStart.lastStarted(home, H5Activity.class).getStringExtra("url"));

        Navigator.openUrl(home, "https://jinshuju.net/f/feedbackForm");
        // A link to another host is passed through unchanged, with no token added.
        assertEquals("https://jinshuju.net/f/feedbackForm", AppStart.lastStarted(home, H5Activity.class).getStringExtra("url"));

        Navigator.openUrl(home, "ftp://example.org/file");
        assertEquals("暂不支持此链接，请升级版本~", ShadowToast.getTextOfLatestToast());
        // The unsupported scheme only toasts; no H5 screen is found started.
        assertNull(AppStart.lastStarted(home, H5Activity.class));
    }

    @Test
    public void appRoutesOpenTheirScreenBehindTheLoginAndMemberGates() {
        Activity home = AppStart.launch(false).get();
        AppStart.lastStarted(home);
        // With no one logged in, the route leads to the WeChat login screen instead of its target.
        Navigator.openUrl(home, "yiban://signin");
        assertTrue(AppStart.lastStarted(home, AppWechatLoginActivity.class) != null);

        AppStart.loggedIn(10003, "token-10003", 0);
        Navigator.openUrl(home, "yiban://signin");
        // Logged in with last argument 0, the signed page is not opened. A dialog is shown
        // instead, and its title is read once the looper has run.
        assertNull(AppStart.lastStarted(home, HomeSignedActivity.class));
        Screens.run(100);
        TextView title = memberDialog(home).getDialog().findViewById(R.id.tv_custom_center_dialog_title);
        assertEquals("会员专享", title.getText().toString());

        AppStart.loggedIn(10001, "token-10001", 1);
        // The same route with last argument 1 opens its screen.
        Navigator.openUrl(home, "yiban://signin");
        assertTrue(AppStart.lastStarted(home, HomeSignedActivity.class) != null);
    }

    private static SingleBtnDialog memberDialog(Activity home) {
        // Returns the first SingleBtnDialog among the home's fragments, failing the test instead
        // of returning null when there is none.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleBtnDialog) {
                return (SingleBtnDialog) f;
            }
        }
        throw new AssertionError("no member dialog");
    }
}
