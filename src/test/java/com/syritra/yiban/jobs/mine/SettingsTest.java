/*
 * Covers the settings screen: the WeChat number, the WeChat QR code upload, the about page's
 * version text and the identity authentication entry. The two private helpers each drive one
 * dialog flow. typeWechat opens the number dialog, types and confirms. pickQr opens the QR dialog,
 * grants the permissions the picker asks for, and answers the gallery pick with an image that
 * encodes the given text. latestVersion changes the stub server's version record before the screen
 * is opened.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.flutter.FlutterBaseActivity;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppAboutYibanActivity;
import com.syritra.yiban.ui.activity.mine.AppPersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (WeChat number and QR code, about, identity authentication). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void typeWechat(Activity settings, String number) {
        settings.findViewById(R.id.tv_personal_center_wechat_num).performClick();
        // The dialog is created by the click, so queued work must run before dialogOf can find it.
        Screens.run(100);
        ((EditText) Mine.dialogOf(settings).findViewById(R.id.et_mine_personal_input_wechat)).setText(number);
        Mine.dialogOf(settings).findViewById(R.id.tv_mine_personal_input_wechat_confirm).performClick();
    }

    @Test
    public void wechatNumberIsSavedButAWxidIsRefused() throws Exception {
        Screens.login(10003);
        Activity home = Mine.mineTab();
        RecyclerView rv = home.findViewById(R.id.rv_user_section);
        // The section list fills only after the server answers, and scrolling needs a non-empty
        // adapter, so the test waits for that first.
        Mine.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.run(100);
        Mine.waitFor(() -> Mine.shows(home, "设置"));
        Mine.clickText(home, "设置");
        Activity settings = Screens.next(home);
        assertTrue(settings instanceof AppPersonalCenterActivity);
        Mine.waitFor(() -> Mine.shows(settings, "13800000003"));
        // A value starting with wxid_ is refused with the format toast; the plain id typed next is
        // accepted and must reach the server.
        typeWechat(settings, "wxid_8k2");
        assertEquals("微信号格式不正确", ShadowToast.getTextOfLatestToast());
        typeWechat(settings, "chenmo_88");
        Mine.waitFor(() -> Mine.shows(settings, "chenmo_88"));
        assertEquals("chenmo_88", StubServer.state().user(10003).wxNumber);
    }

    private static void pickQr(Activity settings, String text) throws Exception {
        settings.findViewById(R.id.tv_personal_center_upload_qrcode).performClick();
        Screens.run(100);
        Mine.dialogOf(settings).findViewById(R.id.iv_mine_personal_dialog_add_qrcode).performClick();
        // The add button asks for permissions before it starts the picker, so the grant must come
        // before the started intent is read.
        Screens.grantPermissions(settings);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Gallery.qrPicture gives a URI to an image whose QR code holds the given text, so the
        // screen's own decoding decides whether the code is accepted.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.qrPicture(text)));
    }

    @Test
    public void onlyAWechatPersonalQrCodeIsAccepted() throws Exception {
        Screens.login(10003);
        Activity settings = Mine.open(AppPersonalCenterActivity.class);
        Mine.waitFor(() -> Mine.shows(settings, "13800000003"));
        // A link outside WeChat is refused with a toast; only the WeChat personal link after it is
        // saved as the user's wxQrcode.
        pickQr(settings, "https://example.com/not-wechat");
        assertEquals("请上传正确的微信二维码", ShadowToast.getTextOfLatestToast());
        pickQr(settings, "https://u.wechat.com/EChenMo88");
        Mine.waitFor(() -> "https://u.wechat.com/EChenMo88".equals(StubServer.state().user(10003).wxQrcode));
    }

    @Test
    public void aboutShowsVersionAndUpdateTipAndAuthenticationOpensFlutter() throws Exception {
        Screens.login(10001);
        // Code 2 makes the server's latest version newer, so settings shows the new-version tip
        // and about lists both the current 1.0.0 and the latest 1.1.0.
        latestVersion("2");
        Activity settings = Mine.open(AppPersonalCenterActivity.class);
        Mine.waitFor(() -> Mine.shows(settings, "有新版本"));
        settings.findViewById(R.id.rl_app_setting_about_yiban).performClick();
        Activity about = Screens.next(settings);
        assertTrue(about instanceof AppAboutYibanActivity);
        assertTrue(Mine.shows(about, "1.0.0") && Mine.shows(about, "1.1.0"));
        settings.findViewById(R.id.rl_app_setting_identity_authentication).performClick();
        FlutterBaseActivity flutter = (FlutterBaseActivity) Screens.next(settings);
        assertEquals("authentication", flutter.getRoute());
        // The Flutter route receives type 0 as an int in its params.
        assertEquals(0, flutter.getRouteParams().get("type"));
    }

    @Test
    public void aboutOpensWhenTheLatestVersionHasNoCode() throws Exception {
        Screens.login(10001);
        latestVersion("");
        Activity settings = Mine.open(AppPersonalCenterActivity.class);
        Screens.drain(settings);
        // a tap before the version info has come does nothing, so the user taps again
        Activity[] about = new Activity[1];
        // Each poll taps again and checks whether a screen started, so the loop ends at the first
        // tap that opens about.
        Mine.waitFor(() -> {
            settings.findViewById(R.id.rl_app_setting_about_yiban).performClick();
            about[0] = Screens.next(settings);
            return about[0] != null;
        });
        assertTrue(about[0] instanceof AppAboutYibanActivity);
        assertTrue(Mine.shows(about[0], "1.0.0"));
        // With an empty version code, about still opens but leaves out the latest-version line.
        assertFalse(Mine.shows(about[0], "1.1.0"));
    }

    /** The server's latest version becomes 1.1.0 with the given code. */
    private static void latestVersion(String code) {
        // The record under key 1 is changed in place inside the stub server's state.
        StubServer.withState(s -> {
            JsonObject v = s.versions.get("1").getAsJsonObject();
            v.addProperty("versionCode", code);
            v.addProperty("version", "1.1.0");
        });
    }
}
