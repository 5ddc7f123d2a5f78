/*
 * Helpers the account tests use to play the phone, the user and the outside services. Screens are
 * never started for real. The app's startActivity calls are read back from the Robolectric shadow
 * of the activity that started them, and the matching class is then built from that intent with
 * setup, so each step hands an activity to the next. launch, open and awaitScreen follow that
 * chain. reset and loggedIn set stored state beforehand, and pushRegistered and wechatReturnsCode
 * deliver JPush's and WeChat's intents to the app's receiver and entry activity.
 */
package com.syritra.yiban.jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.common.utils.ServiceUtils;
import com.syritra.yiban.receiver.PushCustomReceiver;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.SplashActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.robolectric.Shadows.shadowOf;

/** What the phone, the user and the outside hosts (JPush, WeChat) supply to the account jobs. */
final class AppStart {

    private AppStart() {
    }

    static BasicConfigStore store() {
        return BasicConfigStore.getInstance(AppApplication.getApp());
    }

    /** A fresh server and no user; no home screen left over from an earlier test. */
    static void reset() {
        StubServer.reset();
        // Clearing the current activity keeps the app from reaching a screen built by an earlier
        // test.
        AppApplication.setCurrentActivity(null);
        store().clearUserData();
    }

    /** A user who logged in on an earlier run of the app. */
    static void loggedIn(long userId, String token, int isMember) {
        // The JSON is built by concatenation, so the token must not contain quotes;
        // loggedIn(10003, "token-10003", 0) yields
        // {"token":"token-10003","userVo":{"userId":10003,"isMember":0}}.
        store().setLoginInfo(ServiceUtils.getGson().fromJson("{\"token\":\"" + token + "\",\"userVo\":{\"userId\":"
                + userId + ",\"isMember\":" + isMember + "}}", BasicLoginInfoBean.class));
    }

    /** Starts the app from its launcher (privacy agreed before) and opens the screen the splash goes to. */
    static ActivityController<? extends Activity> launch(boolean firstStart) {
        // Both flags are written before the splash is built, because setup runs its onCreate;
        // firstStart true expects the WeChat login screen, and false expects home.
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "agree_privacy", 1);
        SPUtils.put(null, AppApplication.getApp(), "first_start_app", firstStart);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.grantPermissions(splash);
        Screens.run(3000);
        Class<? extends Activity> screen = firstStart ? AppWechatLoginActivity.class : AppHomeActivity.class;
        return open(splash, screen);
    }

    /** Builds the screen of the given class that the app started last, keeping its controller. */
    static <A extends Activity> ActivityController<A> open(Activity from, Class<A> screen) {
        // Reading drains the shadow's queue of started intents, so a second open from the same
        // activity finds only starts made after the first.
        Intent intent = lastStarted(from, screen);
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits (running the app) until it starts the given screen, and builds that screen. */
    static <A extends Activity> ActivityController<A> awaitScreen(Activity from, Class<A> screen) throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found. Every poll drains
        // the queue, so starts of other screens seen while waiting are dropped.
        TestApp.waitFor(() -> (started[0] = lastStarted(from, screen)) != null);
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** The last start of the given screen since the previous look (other starts are passed over). */
    static Intent lastStarted(Activity from, Class<? extends Activity> screen) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Intents without a component are skipped; among several matching starts, the last one
            // wins.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                last = i;
            }
        }
        return last;
    }

    /** The last screen the app started since the previous look (older starts and system intents are passed over). */
    static Intent lastStarted(Activity from) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Only explicit intents aimed at the app's own package count.
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(from.getPackageName())) {
                last = i;
            }
        }
        return last;
    }

    /** Lets the app run for about a second (network answers arrive, the main looper runs). */
    static void settle() throws InterruptedException {
        // Fifty rounds advance the app clock by 500 ms in all and let about one second of real
        // time pass for network threads.
        for (int i = 0; i < 50; i++) {
            Screens.run(10);
            Thread.sleep(20);
        }
    }

    /** JPush hands the app its registration id, as the push service's broadcast does. */
    static void pushRegistered(String rid) {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", rid);
        // The receiver is called directly with the app context rather than through a broadcast.
        new PushCustomReceiver().onReceive(AppApplication.getApp(), intent);
    }

    /**
     * WeChat returns an authorisation to the app's wxapi.WXEntryActivity as WeChat does: the
     * SendAuth.Resp's bundle plus WeChat's token, package and checksum extras. The login screen
     * below gets the intent that WXEntryActivity starts, as a new intent (single top).
     */
    static void wechatReturnsCode(ActivityController<? extends Activity> login, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "5201314_1.0";
        Bundle bundle = new Bundle();
        // The SDK response writes its fields into the bundle, from which WXEntryActivity reads
        // them back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        // The checksum is computed over content, sdk version and package joined in that order.
        Intent intent = new Intent(AppApplication.getApp(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum(content + sdkVersion + "com.tencent.mm"));
        // Building WXEntryActivity runs its onCreate on this intent; the login screen it starts is
        // delivered to the existing login controller as a new intent. If no AppWechatLoginActivity
        // was started, lastStarted yields null and that null is passed on.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        login.newIntent(lastStarted(entry, AppWechatLoginActivity.class));
    }

    /** WeChat's message checksum: the MD5 hex of part of content, version and package. */
    private static byte[] checksum(String text) {
        try {
            // Only characters 1 to 8 of the input plus its fixed suffix are hashed, using the
            // platform's default charset for the bytes.
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "mMcShCsTr").substring(1, 9).getBytes());
            // %032x pads the unsigned digest to 32 lowercase hex digits, and those ASCII digits,
            // not the raw digest, are the checksum bytes.
            return String.format("%032x", new BigInteger(1, md5)).getBytes();
        } catch (Exception e) {
            // A missing MD5 provider becomes an AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
