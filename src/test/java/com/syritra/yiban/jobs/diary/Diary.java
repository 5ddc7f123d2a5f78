/*
 * Helpers shared by the diary tests. They open home on a chosen bottom tab and post study records
 * straight to the stub server as another session would. They also tap a calendar day at its drawn
 * cell and find views, list rows and dialogs in the view tree. The search helpers go depth first
 * and return the first match or null. tapRow and waitShows wrap waits so a timeout reports what
 * the screen shows instead.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared steps of the diary tests: the login state as the server's login stores it, and the diary tab. */
public final class Diary {
    private Diary() {
    }

    public static BasicConfigStore store() {
        return BasicConfigStore.getInstance(AppApplication.getApp());
    }

    /** Opens home and taps the given bottom tab. */
    public static Activity tab(int tabId) {
        // Builds and sets up a new home on every call, so each call is a fresh screen.
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(tabId).performClick();
        // Lets the tab switch finish before the caller inspects the screen.
        Screens.run(100);
        return home;
    }

    public static Activity diaryTab() {
        return tab(R.id.rl_app_history_index);
    }

    public static void waitFor(Callable<Boolean> c) throws Exception {
        TestApp.waitFor(c);
    }

    /** What the player of another session reported earlier: listening seconds today and a study record. */
    public static void listened(long userId, long bookId, long chapterId, int seconds) throws Exception {
        // Makes two calls: the listening time for the chapter, then its study record with
        // mediaType 1. studied uses the same record call with mediaType 2.
        post(userId, "course/v1.0.2/saveCreditAndTime", "{\"bookId\":" + bookId + ",\"chapterId\":" + chapterId + ",\"readingTime\":" + seconds + "}");
        post(userId, "course/v1.0.0/saveStudyRecordLog", "{\"bookId\":" + bookId + ",\"chapterId\":" + chapterId + ",\"mediaType\":1}");
    }

    /** A course of the business school watched in another session: its study record. */
    public static void studied(long userId, long courseSectionId, long courseId) throws Exception {
        // The section id goes in bookId and the course id in chapterId.
        post(userId, "course/v1.0.0/saveStudyRecordLog", "{\"bookId\":" + courseSectionId + ",\"chapterId\":" + courseId + ",\"mediaType\":2}");
    }

    private static void post(long userId, String path, String json) throws Exception {
        // substring(1) drops API's first character before it is joined between baseUrl and the
        // path.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl() + StubServer.API.substring(1) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token is token- plus the user id, e.g. 10001 gives token-10001.
        c.setRequestProperty("token", "token-" + userId);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // A reply without code 200 fails with the path and body; an HTTP error status throws from
        // getInputStream before this.
        if (!body.contains("\"code\":200")) {
            throw new AssertionError(path + " " + body);
        }
    }

    /** Taps the given day of the shown month in the calendar, as a user taps its cell. */
    public static void tapDay(com.haibin.calendarview.CalendarView calendar, int day) {
        com.haibin.calendarview.MonthView month = find(calendar, com.haibin.calendarview.MonthView.class);
        // Draws the month once into a bitmap of at least 1x1, so its cells are drawn before the
        // touch; createBitmap throws on a zero size.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, month.getWidth()), Math.max(1, month.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        month.draw(new android.graphics.Canvas(bitmap));
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // The cell counted from the top left, taking weeks to start on Sunday and the shown month
        // to be the current one. If the 1st is a Wednesday (lead 3), day 10 is cell 12: row 1,
        // column 5.
        int index = (first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY) + day - 1;
        float cw = (month.getWidth() - month.getPaddingLeft() - month.getPaddingRight()) / 7f;
        // Columns step by the cell width cut to an int, plus half a cell for the centre. With
        // width 700 and no padding, column 5 gives x = 550.
        float x = month.getPaddingLeft() + (index % 7) * (int) cw + cw / 2;
        float y = (index / 7) * rowHeight(month) + rowHeight(month) / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.run(200);
    }

    private static int rowHeight(android.view.View month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        // The weeks the month spans, rounded up: lead 3 with 31 days gives 40 / 7 = 5 rows.
        int rows = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        // Integer division splits the height evenly, so x and y use the same row count.
        return month.getHeight() / rows;
    }

    /**
     * Depth first; returns the root itself when it matches, and null when nothing in the tree
     * does.
     */
    public static <T> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text (the list's direct child holding it), or null. */
    public static View rowWith(android.view.ViewGroup list, String text) {
        // Each direct child is matched against every text in its subtree by substring; the first
        // matching child is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            collect(list.getChildAt(i), texts);
            for (String t : texts) {
                if (t.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The shown row (of any shown list on the screen) that holds the text, or null. */
    public static View rowAnywhere(View root, String text) {
        // Only shown RecyclerViews are searched, so rows of hidden pages are skipped, but the
        // descent still enters every group.
        if (root instanceof androidx.recyclerview.widget.RecyclerView && root.isShown()) {
            View row = rowWith((android.view.ViewGroup) root, text);
            if (row != null) {
                return row;
            }
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View row = rowAnywhere(((android.view.ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Waits for a shown row holding the text and taps it. */
    public static void tapRow(Activity a, String text) throws Exception {
        try {
            waitFor(() -> rowAnywhere(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            // Rethrows the timeout with a description of the screen, so the failure says what was
            // there.
            throw new AssertionError("no row \"" + text + "\" on " + Screens.describe(a));
        }
        // Looks the row up again, since the wait only proved that it exists.
        rowAnywhere(a.getWindow().getDecorView(), text).performClick();
        Screens.run(100);
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) {
            // String.valueOf turns a null text into "null" instead of throwing.
            out.add(String.valueOf(((android.widget.TextView) v).getText()));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text; on a timeout says what it shows instead. */
    public static void waitShows(Activity a, String text) throws Exception {
        try {
            waitFor(() -> shows(a, text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + Screens.describe(a));
        }
    }

    /** The showing dialog (of all shown) that holds the view, or null. */
    public static android.app.Dialog dialogWith(int viewId) {
        // Robolectric's list keeps dialogs that have been shown, so isShowing skips the dismissed
        // ones.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }
}
