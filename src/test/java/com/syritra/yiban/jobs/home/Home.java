/*
 * Helpers shared by the home-area tests: the shared config store, a freshly built home screen,
 * polling, the screen a tap starts, and the texts or views found by scrolling a RecyclerView. Text
 * lookups are passed on to Screens, and waits are passed on to TestApp. The scroll helpers step
 * one position at a time and run the scheduler after each step, so that rows are bound before they
 * are read.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the home-area tests share: a fresh server, a login state, the home screen, taps and texts. */
final class Home {

    private Home() {
    }

    /**
     * The store is obtained from the running AppApplication, so the tests read and write the same
     * settings that the app uses.
     */
    static BasicConfigStore store() {
        return BasicConfigStore.getInstance(AppApplication.getApp());
    }

    /** The home screen as the start opens it, on its home tab. */
    static Activity home() {
        // Builds AppHomeActivity through its full lifecycle, then runs 100 ms so that work posted
        // during startup has run before a test looks at it.
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        Screens.run(100);
        return home;
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        TestApp.waitFor(c);
    }

    /** Taps the view and gives the class name of the screen it started, without opening it. */
    static String started(Activity from, View view) {
        view.performClick();
        Screens.run(100);
        // Looks at the activity's started intents first, then at the application's, since a start
        // may go through either context. The result is null when nothing was started or when the
        // intent names no component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Scrolls the list through all its rows, as a user does, and gives every text shown on the way. */
    static List<String> scrollTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // The item count is read once; rows that the adapter adds during the scroll are not
        // visited.
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            Screens.run(50);
            collect(list, texts);
        }
        return texts;
    }

    /** Scrolls the list row by row until a view with the id shows, and gives it (or null). */
    static View scrollTo(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.run(50);
            View v = list.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Skips views that are not VISIBLE, along with their whole subtree. Blank texts are dropped
     * after trimming. Duplicates are kept, since the same row is collected again at each scroll
     * position where it is still attached.
     */
    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            texts.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }

    static View text(View root, String text) {
        return Screens.text(root, text);
    }
}
