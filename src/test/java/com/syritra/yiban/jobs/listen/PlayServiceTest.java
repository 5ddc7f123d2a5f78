/*
 * Checks that playback in the detail screen starts PlayService with its "show" action, then acts
 * on playback through each of the service's paths: its notification, a phone call, a broadcast
 * action, the headset button and the exit action. Robolectric only records the start request, so
 * the test builds the service from that intent itself. All later steps use that one service and
 * its notification.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.receiver.HeadsetButtonReceiver;
import com.syritra.yiban.service.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing starts PlayService and its notification; its actions, the headset button and a call act on the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Test
    public void serviceNotificationActionsHeadsetAndCalls() throws Exception {
        Listen.as(10001);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the book opens and playback begins, ahead of the call-state steps below.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity listen = Listen.book(Listen.home());
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(Listen::playing);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), start.getComponent().getClassName());
        assertEquals("show", start.getStringExtra("action"));
        // startCommand(0, 1) delivers the recorded intent with no flags and start id 1; the
        // notification is looked up only after this.
        PlayService service = Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1001);
        assertEquals("第一讲 倾听", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a tap on the notification opens home
        assertEquals(com.syritra.yiban.ui.activity.AppHomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call must pause within one 50 ms looper run, and going back to idle must
        // resume playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        Screens.run(50);
        assertFalse(Listen.playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        Listen.waitFor(Listen::playing);

        // Sent while playing, so this toggle pauses; the headset hook below toggles back to
        // playing.
        app.sendBroadcast(new Intent("action_play_or_pause"));
        Listen.waitFor(() -> !Listen.playing());
        // Only ACTION_UP is sent, and the intent names HeadsetButtonReceiver directly so the
        // broadcast reaches it.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(app, HeadsetButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        app.sendBroadcast(button);
        Listen.waitFor(Listen::playing);

        // Exit must stop playback and remove the notification, and the service must have stopped
        // itself.
        app.sendBroadcast(new Intent("action_play_exit"));
        Listen.waitFor(() -> !Listen.playing());
        assertNull(shadowOf(nm).getNotification(1001));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
