/*
 * Test helper built on Robolectric shadows. login resets the stub server and writes the seed
 * user's login into the app's stores. tap and next pop the started-activity queues and build the
 * target activity through its full lifecycle. texts, shows, text and waitText walk the view tree
 * of the activity and its top dialog. Tests call login first, so every later screen reads the
 * state it set, and time only moves when run or waitFor drives the main looper.
 */
package com.syritra.yiban;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.common.utils.ServiceUtils;
import com.syritra.yiban.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user and the system would: opens the activity that was started,
 * answers a permission request, runs the clock, and reads what a screen shows.
 */
public class Screens {

    /** Resets the server and stores the seed user's login (0: logged out); the privacy terms are agreed. */
    public static void login(long userId) {
        // ButterKnife lets one click through per frame and re-enables clicks from a runnable on the
        // main looper; a test that ends right after a click leaves that runnable unrun (and clicks
        // off) for the next test in the same sandbox.
        try {
            // The flag is a static field, so setting it on null reaches every listener; a missing
            // class or field fails the test at once.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Resets before storeLogin, which reads the user from the server's fresh state.
        StubServer.reset();
        storeLogin(userId);
        // Stored as the int 1 in the preference file named AppPath.SP_NAME.
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "agree_privacy", 1);
    }

    /** Stores the login of the user as the server's login answer describes them now. */
    public static void storeLogin(long userId) {
        BasicConfigStore store = BasicConfigStore.getInstance(AppApplication.getApp());
        // Cleared first, so userId 0 leaves no one logged in and a new id replaces the old user.
        store.clearUserData();
        if (userId != 0) {
            // A one-slot array lets the lambda hand the JSON back out.
            String[] vo = new String[1];
            StubServer.withState(s -> vo[0] = s.userVo(s.user(userId)).toString());
            // The token is derived from the id, so user 7 gets "token-7"; the user object is the
            // server's own JSON for that user.
            store.setLoginInfo(ServiceUtils.getGson().fromJson(
                    "{\"token\":\"token-" + userId + "\",\"userVo\":" + vo[0] + "}", BasicLoginInfoBean.class));
            // seen on an earlier start: the home opens the interest guide for a non-member only once
            store.setRecommendOpen(true);
        }
    }

    /** Runs the main looper for the given time on the app's clock. */
    public static void run(long millis) {
        // With the looper paused, the posted tasks and delays that fall due within that time run
        // in clock order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the view and opens the screen it started; screens started before the tap (pop-ups) are passed over. */
    public static Activity tap(Activity from, View view) {
        // Empties the queues first, so next() returns the activity that this tap started.
        drain(from);
        view.performClick();
        // Gives click handlers posted on the looper time to start the next screen.
        run(100);
        return next(from);
    }

    /** Forgets the screens started so far, so that next() gives the one started after this. */
    public static void drain(Activity from) {
        // Each call pops one intent; the loop ends when both the activity's queue and the
        // application's queue are empty.
        while (shadowOf(from).getNextStartedActivity() != null || shadowOf(from.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The row or button that takes a tap on the view: the view or its nearest parent with a click listener. */
    public static View clickable(View v) {
        // Stops at the root, which may have no listener; null in gives null out.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The phone's gallery: the bytes of the next pictures the app inserts into the media store. */
    public static java.io.ByteArrayOutputStream gallery() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // All 100 ids share one stream, so the bytes of several inserted pictures run together in
        // it.
        for (int id = 0; id < 100; id++) {
            shadowOf(AppApplication.getApp().getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), out);
        }
        return out;
    }

    /** Creates, starts and resumes the activity that the given one started last, or null. */
    public static Activity next(Activity from) {
        // Starts from the activity are checked before starts made from the application context;
        // each call consumes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        // An intent with no component yields null.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants what the activity asked for last, as the user taps allow. */
    public static void grantPermissions(Activity activity) {
        // Only the latest request is answered; earlier ones are left as they were.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        // Delivered straight to the activity with every result granted, after the grant, so a
        // later permission check passes too.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The dialog on top, if one shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the activity and of the dialog over it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Skips GONE and INVISIBLE views along with all their children, even children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blanks dropped; the order is depth-first, the activity's
            // window first, then the dialog.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether one of the activity's visible texts contains the text. */
    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            // Substring match: shows(a, "Mine") also matches "Mine tab".
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first visible text view under root showing exactly the text, or null. */
    public static View text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match after trimming; the first hit in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app until the activity shows exactly the text, and gives its view. */
    public static View waitText(Activity a, String text) throws Exception {
        TestApp.waitFor(() -> text(a.getWindow().getDecorView(), text) != null);
        // Looks the view up again, since the wait itself gives back no view.
        return text(a.getWindow().getDecorView(), text);
    }

    public static String describe(Activity activity) {
        // Gives the class name followed by the visible texts, e.g. "MainActivity [Home, Mine]".
        return activity.getClass().getSimpleName() + " " + texts(activity);
    }
}
