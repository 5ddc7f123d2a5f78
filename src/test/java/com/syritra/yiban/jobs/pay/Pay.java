/*
 * Static helpers shared by the pay-area Robolectric tests, built around one pattern: an action
 * makes an activity start another, and next() polls the shadows for that intent and builds the
 * target activity through to resumed. waitFor hands every wait to TestApp's polling. Other helpers
 * read the state the tests assert on: the config store, the latest toast, a web view's last
 * evaluated script, and the StubServer's share records. wechatAnswers builds the intent
 * WXEntryActivity gets from WeChat, so callbacks can be tested without the WeChat app.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.syritra.yiban.Screens;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the pay-area tests: login state, the home screen, the pay server setting, WeChat's answers. */
final class Pay {
    private Pay() {
    }

    /**
     * Reads the same store instance the app writes, so login state and user fields are seen as the
     * app left them.
     */
    static BasicConfigStore store() {
        return BasicConfigStore.getInstance(AppApplication.getApp());
    }

    /** The page's pay parameters for the year item of the renewal page, as the sell page passes them. */
    static String item(long userId) {
        // The user id fills both openId and unionId, giving the stub-openid-<id> values the
        // cashier tests look for in URLs.
        return "{\"pageKey\":\"yiban-renew\",\"sellPageItemId\":\"vip-year\",\"openId\":\"stub-openid-" + userId
                + "\",\"unionId\":\"stub-unionid-" + userId + "\",\"userSelections\":\"{}\"}";
    }

    /** Logs in, opens home and follows a payAgain link to the cashier (PaymentManager). */
    static ActivityController<? extends Activity> cashier(long userId) throws Exception {
        Screens.login(userId);
        Activity home = home();
        com.syritra.yiban.utils.Navigator.openUrl(home, "yiban://home?payAgain=1");
        return next(home);
    }

    /** The share dialog the activity shows, once it has the share info from the server. */
    static com.syritra.yiban.dialog.ShareSocialDialog shareDialog(Activity a) throws Exception {
        // A one-element array lets the polling lambda pass the found fragment out, since a lambda
        // can only capture effectively final locals.
        com.syritra.yiban.dialog.ShareSocialDialog[] d = new com.syritra.yiban.dialog.ShareSocialDialog[1];
        // shareInfo is read by reflection because the dialog counts as ready only once that
        // private field is set, not when the fragment is merely added.
        java.lang.reflect.Field info = com.syritra.yiban.dialog.ShareSocialDialog.class.getDeclaredField("shareInfo");
        info.setAccessible(true);
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.syritra.yiban.dialog.ShareSocialDialog) {
                    d[0] = (com.syritra.yiban.dialog.ShareSocialDialog) f;
                }
            }
            // When several share dialogs are present, the last one in fragment order is returned.
            return d[0] != null && info.get(d[0]) != null;
        });
        return d[0];
    }

    /** The showing dialog fragment of the type over the activity, once there is one. */
    static <T extends androidx.fragment.app.DialogFragment> T dialog(Activity a, Class<T> type) throws Exception {
        Object[] d = new Object[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // A fragment whose dialog is still null is skipped, so callers can call
                // getDialog() on the result straight away.
                if (type.isInstance(f) && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    d[0] = f;
                }
            }
            return d[0] != null;
        });
        return type.cast(d[0]);
    }

    /** Whether the server recorded a share of the page type on the channel. */
    static boolean dotted(int channel, int pageType) {
        // Both fields must match; for example dotted(1, 2) needs a record with channel 1 and
        // pageType 2, as the book share test expects.
        return StubServer.state().shareDots.stream().anyMatch(o -> o.get("channel").getAsInt() == channel
                && o.get("pageType").getAsInt() == pageType);
    }

    /** Opens the H5 page at url from home, as a link does (H5Activity). */
    static Activity h5(String url) throws Exception {
        Activity home = home();
        com.syritra.yiban.utils.Navigator.openUrl(home, url);
        return next(home).get();
    }

    /** The page's yiban bridge object (JSHandler), as the page's script reaches it. */
    static com.syritra.yiban.widget.webview.JSHandler yiban(Activity h5) {
        // The bridge is taken from the WebView shadow under the name yiban, so calling it acts as
        // the page's script would.
        return (com.syritra.yiban.widget.webview.JSHandler) shadowOf((WebView) h5.findViewById(com.syritra.yiban.R.id.webview))
                .getJavascriptInterface("yiban");
    }

    static Activity home() {
        // setup() runs create, start, resume and visible, so the home screen's startup requests go
        // out at once.
        return Robolectric.buildActivity(AppHomeActivity.class).setup().get();
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        TestApp.waitFor(c);
    }

    /** Waits until the activity has started another one, and opens it (create, start, resume). */
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent[] i = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait; the shadow
        // hands each started intent out only once, so a second read would return another intent or
        // null.
        waitFor(() -> (i[0] = started(from)) != null);
        // The intent must name an explicit component, and its class name decides which activity
        // type is built.
        Class<? extends Activity> type = Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, i[0]).setup();
    }

    static Intent started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Starts recorded on the activity are checked first, then those on the application, which
        // covers code that starts activities through the application context.
        return i != null ? i : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    static boolean shows(Activity a, String text) {
        // Matches a substring of any text Screens collects from the activity, so a label's prefix
        // is enough.
        for (String t : com.syritra.yiban.Screens.texts(a)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String lastJs(WebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Hands WeChat's answer to wxapi.WXEntryActivity as WeChat sends it: the response's bundle plus
     * the message envelope (token, sender package, SDK version, checksum) that IWXAPI.handleIntent checks.
     */
    static Activity wechatAnswers(BaseResp resp) {
        Bundle b = new Bundle();
        // The response writes its own fields into the bundle, which then travel as the intent's
        // extras.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + com.syritra.yiban.share.model.SocialShareConstants.wxAppId;
        // The same sdk value goes into both the extra and the checksum; changing one without the
        // other makes the checksum differ from the envelope handleIntent checks.
        int sdk = 638058496;
        Intent i = new Intent(AppApplication.getApp(), WXEntryActivity.class);
        i.putExtras(b);
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_wxapi_command_type", resp.getType());
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum covers the content, the SDK version and the sender package exactly as they
        // are set in the extras above.
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The intent becomes the activity's launch intent; the activity is returned so callers can
        // check whether it finished or started another.
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }
}
