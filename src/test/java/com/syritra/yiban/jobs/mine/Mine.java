/*
 * Helpers shared by the mine-tab tests: mineTab starts the home screen and taps its mine tab, open
 * starts a screen directly, dialogOf finds a dialog fragment's dialog, and clickText taps a shown
 * text through its nearest clickable ancestor. Each test sets its login through Screens.login
 * before these steps.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import org.robolectric.Robolectric;

/** Shared steps of the mine-tab tests: the login state and the home screen's mine tab. */
final class Mine {
    private Mine() {
    }

    static BasicConfigStore store() {
        return BasicConfigStore.getInstance(AppApplication.getApp());
    }

    /** Opens home and taps the mine tab. */
    static Activity mineTab() {
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.rl_app_mine_index).performClick();
        // A 100 ms looper run lets the tab switch settle before the caller looks for views.
        Screens.run(100);
        return home;
    }

    /** Starts a screen of the app directly, as its route would. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The dialog the activity shows in a dialog fragment. */
    static android.app.Dialog dialogOf(Activity a) {
        // The activity must be a FragmentActivity; the first dialog fragment with a created dialog
        // wins, and null comes back when there is none.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                return ((androidx.fragment.app.DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
        TestApp.waitFor(c);
    }

    /** Taps the visible view showing text (the nearest clickable ancestor). */
    static void clickText(Activity a, String text) {
        android.view.View v = Screens.text(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs until a clickable view or the top of the view tree; with no clickable ancestor,
        // the top view gets the click.
        while (!v.isClickable() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }
}
