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
        return BasicConfigStore.getInstance(AppApplication.snapshotCallbacks());
    }

    /** Opens home and taps the mine tab. */
    static Activity mineTab() {
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.rl_app_mine_index).performClick();
        Screens.run(100);
        return home;
    }

    /** Starts a screen of the app directly, as its route would. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Forgets the screens started so far, so that Screens.next gives the one started next. */
    static void drain(Activity a) {
        while (org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The dialog the activity shows in a dialog fragment. */
    static android.app.Dialog dialogOf(Activity a) {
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
        android.view.View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }
}
