/*
 * Helpers that every notes-area test calls: they open screens the way the app does, drive views by
 * tap, swipe and layout, and read back what the stub server stored. Screens are opened from a bare
 * host activity through Navigator, and Screens.next then returns the activity that was started.
 * Every helper that starts work afterwards steps the looper through Screens.run or
 * TestApp.waitFor, so later checks see the result. Finders throw AssertionError when the text they
 * look for is absent, so a test fails at the lookup itself. The class keeps no state of its own;
 * everything is read from the current activity, dialog or StubServer.state().
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.album.lookpic.ImageSelectorUtils;
import com.syritra.yiban.server.State;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** What the notes-area tests share: a fresh server, a login, a host screen to start from, finding views. */
final class Notes {

    private Notes() {
    }

    /** A plain running screen to start a flow from, as the app's screens call Navigator. */
    static Activity host() {
        // setup() takes the bare Activity through create, start and resume, so it can start other
        // activities the way a real screen does.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The note editor as the write icon opens it (Navigator.openWriteNotes), its draft asked for. */
    static Activity writeNote(long bookId, long chapterId) {
        Activity host = host();
        Navigator.openWriteNotes(bookId, chapterId, host, null);
        // Screens.next gives the activity the host just started, and the 300 ms run lets the
        // editor ask for its draft and show it before the test types.
        Activity editor = Screens.next(host);
        Screens.run(300);
        return editor;
    }

    /** Taps the add-picture button and answers the album's request with one picked 40x30 image. */
    static void pickImage(Activity editor) throws Exception {
        // The add-picture tap comes first, so the editor's request for the album is already
        // recorded when the loop below looks for it.
        click(editor, R.id.add_picture);
        File png = new File(editor.getCacheDir(), "pick.png");
        // A 40x30 red bitmap written as PNG to the cache directory. WriteNoteTest later finds its
        // 40 and 30 again in the uploaded image's path segment yb_size_40_30.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        ShadowActivity.IntentForResult asked;
        // Skips any other started-for-result intents until it reaches the one with request code 3,
        // which is the one the editor waits on.
        do {
            asked = shadowOf(editor).getNextStartedActivityForResult();
        } while (asked.requestCode != 3);
        // Answers that request with RESULT_OK and a one-path list under
        // ImageSelectorUtils.SELECT_RESULT, as the album would.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths));
    }

    /** The note detail as a list or link opens it (Navigator.openNotesDetail), its note loaded. */
    static Activity noteDetail(long noteId) throws Exception {
        Activity host = host();
        Navigator.openNotesDetail(host, noteId);
        Activity detail = Screens.next(host);
        // Lays the screen out again on every poll, because the like count is bound only on layout.
        // The screen counts as loaded once that view exists and its text is not empty.
        TestApp.waitFor(() -> {
            layout(detail);
            return detail.findViewById(R.id.tv_note_detail_like_counts) != null
                    && ((TextView) detail.findViewById(R.id.tv_note_detail_like_counts)).getText().length() > 0;
        });
        return detail;
    }

    /** The header's right icon (the more/share menu). */
    static View header(Activity a) {
        return a.findViewById(R.id.iv_base_header_right);
    }

    /** Taps the entry showing the text in the list dialog on top. */
    static void pickMenu(String text) {
        // The list dialog's ListView uses this id. Each row is built fresh through getView(i,
        // null, list) and matched by its text. performItemClick is then used so that the dialog's
        // item listener runs.
        android.widget.ListView list = Screens.dialog().findViewById(R.id.lv_listening_multiple_speed);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.text(row, text) != null) {
                list.performItemClick(row, i, i);
                Screens.run(50);
                return;
            }
        }
        // Reached only when no row shows the text, so a misspelt entry fails the test here.
        throw new AssertionError("no menu entry " + text);
    }

    /** A quick upward swipe of the finger over the view, as to see more of a list. */
    static void flingUp(View view) {
        // The finger goes down at 80% of the view's height, makes five moves of 60 px each 5 ms
        // apart, and lifts 300 px higher after 30 ms. On an 800 px tall view, for example, it runs
        // from y 640 to y 340: a fast upward fling.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 5, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        Screens.run(50);
    }

    /** The choice row of the container showing the text (its text starts with the option's letter). */
    static View row(Activity a, String text) {
        // Matches on the text that follows the option letter and a space, so a caller passes only
        // the option text. The first row whose text ends that way wins.
        ViewGroup choices = a.findViewById(R.id.ll_app_home_testing_choice_container);
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView t = choices.getChildAt(i).findViewById(R.id.tv_app_home_testing_choice);
            if (t.getText().toString().endsWith(" " + text)) {
                return choices.getChildAt(i);
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The list row holding the view. */
    static View row(View v) {
        // Climbs the parents until it reaches the direct child of a RecyclerView; v must sit
        // somewhere inside one.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text boxes of a view tree, in order. */
    static java.util.List<View> edits(View root) {
        // Walks depth-first in child order, so index 0 is the topmost box in the tree.
        // WriteNoteTest relies on this when it takes box 1 as the second block.
        java.util.List<View> out = new ArrayList<>();
        if (root instanceof android.widget.EditText) {
            out.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(edits(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The note the server stored last. */
    static State.Note lastNote() {
        // The note with the highest noteId wins, whatever the map's order; the result is null when
        // the server holds no notes.
        State.Note last = null;
        for (State.Note n : StubServer.state().notes.values()) {
            last = last == null || n.noteId > last.noteId ? n : last;
        }
        return last;
    }

    /** Taps the view as a user does, then lets the screen run (ButterKnife takes one tap per frame). */
    static void click(View view) {
        // performClick runs the listener directly, and the 50 ms run that follows lets a frame
        // pass, so back-to-back clicks each register.
        view.performClick();
        Screens.run(50);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static View text(Activity a, String text) {
        return Screens.text(a.getWindow().getDecorView(), text);
    }

    static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }

    /** Relayouts the screen (lists bind their rows on layout). */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Measures with exact specs and then lays out at 1080x1920, so every screen is sized the
        // same whatever Robolectric gives it.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }
}
