/*
 * Drives the app's start twice in a row under Robolectric and prints each screen it reaches. It
 * relies on the Screens helpers to find the dialog, grant permissions, advance the clock and read
 * the next started activity. Each pass builds the splash and agrees to the privacy dialog if one
 * shows. It then grants permissions, advances the clock by 3000 ms and follows the started
 * activities until none is left.
 */
package com.syritra.yiban;

import android.app.Activity;
import android.app.Dialog;

import com.syritra.yiban.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: starts the app as a phone does (TestApp starts stubs/server and writes
 * request_url), opens the launcher activity, agrees to the privacy dialog, grants the permissions,
 * lets the splash's timer run, and prints each screen that opens. Then it starts the app a second
 * time, as a later start. Run it with: mvn -B -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() {
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== start " + launch);
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("screen: " + Screens.describe(screen));
            Dialog privacy = Screens.dialog();
            // Screens.dialog() may return null, and then the agree tap is skipped.
            if (privacy != null) {
                System.out.println("tap: 同意");
                privacy.findViewById(R.id.tv_dialog_right_agreed).performClick();
            }
            System.out.println("allow: permissions");
            Screens.grantPermissions(screen);
            Screens.run(3000);
            // Follows the chain of started screens, giving each one 1000 ms of clock before
            // describing it; the loop ends when Screens.next returns null.
            for (Activity next = Screens.next(screen); next != null; next = Screens.next(next)) {
                Screens.run(1000);
                System.out.println("screen: " + Screens.describe(next));
                screen = next;
            }
        }
    }
}
