/*
 * Helpers the lecture tests share to reach screens from the home tab. home() builds
 * AppHomeActivity. entry() taps a home entry and polls, laying the screen out each time, until a
 * text shows. tapText() lays out, then taps the clickable view holding a text. Taps go through
 * Screens.tap, except tapForController, which builds the next screen itself and returns its
 * controller so a test can pause it.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** What the lecture-area tests share: a fresh server, a login state, the home tab and finding views. */
final class Lectures {

    /**
     * Only static helpers; no instances.
     */
    private Lectures() {
    }

    /** The home tab as the start opens it, its recommend page loaded. */
    static Activity home() throws Exception {
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // The lecture entry appearing marks the recommend page as loaded.
        TestApp.waitFor(() -> home.findViewById(com.syritra.yiban.R.id.ll_app_home_yiban_lecture) != null);
        return home;
    }

    /** Home → the lecture entry → the lecture list → the named lecture. */
    static Activity lecture(String name) throws Exception {
        // Enters the list waiting for the lecture's own name, then taps that row.
        return tapText(entry(com.syritra.yiban.R.id.ll_app_home_yiban_lecture, name), name);
    }

    /** Home → the entry with the given id, its screen loaded until it shows the text. */
    static Activity entry(int entryId, String shows) throws Exception {
        Activity home = home();
        Activity screen = Screens.tap(home, home.findViewById(entryId));
        // Lays out on every poll, since rows arriving later are bound only when laid out.
        TestApp.waitFor(() -> {
            layout(screen);
            return text(screen, shows) != null;
        });
        return screen;
    }

    /** Like Screens.tap(), but hands back the opened screen's controller, for the host's lifecycle calls. */
    static ActivityController<? extends Activity> tapForController(Activity from, View view) throws Exception {
        // Pops every queued start from both the activity and the application, so the intent read
        // after the click belongs to this tap.
        while (shadowOf(from).getNextStartedActivity() != null || shadowOf(from.getApplication()).getNextStartedActivity() != null) {
            // drained, as in Screens.tap()
        }
        view.performClick();
        Screens.run(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are queued there instead.
        intent = intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
        // Loads the class named by the intent's component, so the real screen is built with the
        // same intent; a tap that starts no screen leaves intent null and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume, so the caller can go on with
        // pause().
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the row or button showing the text. */
    static Activity tapText(Activity from, String text) {
        layout(from);
        return Screens.tap(from, Screens.clickable(text(from, text)));
    }

    static View text(Activity a, String text) {
        return Screens.text(a.getWindow().getDecorView(), text);
    }

    /** Relayouts the screen (lists bind their rows on layout). */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // An exact 1080×1920 measure and layout makes lists bind their rows without waiting for a
        // window pass.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }
}
