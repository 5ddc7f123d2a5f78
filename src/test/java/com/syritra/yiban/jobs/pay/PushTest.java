/*
 * Feeds JPush broadcasts straight into the app's receivers and checks what follows. Registration
 * ids reach the StubServer only for a logged-in user. An opened notification both records the read
 * on the server and opens its jumpLink. The link opens over a running home screen, or, when no
 * activity is alive, through a fresh splash start that leads to home and then to the link. The
 * helpers build the intents with the extra names and the EXTRA JSON shape the receivers parse, so
 * the tests depend on both.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.content.Intent;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Screens;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.receiver.PushCustomReceiver;
import com.syritra.yiban.receiver.PushMessageReceiver;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.SplashActivity;
import com.syritra.yiban.ui.activity.home.HomeMessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The push registration id is bound after login; an opened notification is marked read and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The push service hands the receiver an opened notification with the app's extras. */
    private static void notificationOpened(String id, String link) {
        // EXTRA carries JSON with the notice id and the link; the server is expected to record the
        // open as userId:id, for example 10001:n-1.
        new PushMessageReceiver().onReceive(AppApplication.getApp(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.MSG_ID", "m-" + id)
                .putExtra("cn.jpush.android.ALERT", "您有一条新消息")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"" + id + "\",\"jumpLink\":\"" + link + "\"}"));
    }

    /** The push service hands the receiver the device's registration id (at each start of the app). */
    private static void registered(String id) {
        new PushCustomReceiver().onReceive(AppApplication.getApp(), new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    @Test
    public void theRegistrationIdIsBoundOnlyForALoggedInUser() throws Exception {
        // After login(0) the id is only kept in AppApplication, and the server must hold nothing
        // for user 10001.
        Screens.login(0);
        registered("rid-push-1");
        // Half a second of looper time gives a binding request the chance to go out, so the empty
        // check that follows is meaningful.
        Screens.run(500);
        assertEquals("rid-push-1", AppApplication.registrationId);
        assertTrue(StubServer.state().registrationIdsOf(10001L).isEmpty());

        Screens.login(10001);
        // The id is delivered again after login, as it is at each app start, and this time the
        // binding must reach the server.
        registered("rid-push-1");
        Pay.waitFor(() -> StubServer.state().registrationIdsOf(10001L).contains("rid-push-1"));
    }

    @Test
    public void anOpenedNotificationIsReadAndOpensItsLinkOverTheRunningApp() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        // The receiver starts the link's activity itself; Pay.next finds it through the home or
        // the application shadow.
        notificationOpened("n-1", "yiban://messagecenter");
        assertTrue(Pay.next(home).get() instanceof HomeMessageCenterActivity);
        Pay.waitFor(() -> StubServer.state().openedNotices.contains("10001:n-1"));
    }

    @Test
    public void anOpenedNotificationStartsTheAppWhenNoneRuns() throws Exception {
        Screens.login(10001);
        // Privacy consent and a non-first start are stored beforehand so that the splash moves on
        // to home.
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "agree_privacy", 1);
        SPUtils.put(null, AppApplication.getApp(), "first_start_app", false);
        // No activity is alive, which is the case where the receiver starts the splash instead of
        // the link directly.
        assertEquals(0, AppApplication.getActivityCount());
        notificationOpened("n-2", "yiban://messagecenter");
        Intent launch = org.robolectric.Shadows.shadowOf(AppApplication.getApp()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Screens.grantPermissions(splash);
        // Runs the looper 3000 ms so the splash can start home; home is then expected to open the
        // notification's link.
        Screens.run(3000);
        Activity home = Pay.next(splash).get();
        assertTrue(home instanceof AppHomeActivity);
        assertTrue(Pay.next(home).get() instanceof HomeMessageCenterActivity);
        Pay.waitFor(() -> StubServer.state().openedNotices.contains("10001:n-2"));

        // a later plain launch of the app opens home only, not the old notification's link
        Screens.drain(home);
        Activity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.grantPermissions(splash2);
        Screens.run(3000);
        Activity home2 = Pay.next(splash2).get();
        assertTrue(home2 instanceof AppHomeActivity);
        // Nothing started from the new home shows that the earlier notification's link was not
        // kept for the next start.
        assertNull(Pay.started(home2));
    }
}
