/*
 * Shared steps for the listen tests, used in order: as() puts the server, the player singletons
 * and the login into a known state, home() starts the home screen and waits for the book, and
 * book() taps it and waits for its chapters. The other helpers tap views, pick dialog rows and
 * read the player's state. Each step runs or waits on the main looper itself, so tests chain them
 * with no extra waits.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.manager.CountDownTimeManager;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.ui.activity.AppHomeActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** What the listen-area tests share: a fresh server and player, a login, home → book, taps and texts. */
final class Listen {

    /**
     * The book's title; home() waits for it and book() finds the row to tap by it.
     */
    static final String BOOK = "高效能沟通";

    private Listen() {
    }

    /** Resets the server and the player, and logs in as the seed user (0 = logged out). */
    static void as(long userId) {
        // Login comes first; the player singletons keep what earlier calls set, so speed and
        // keep-playing are put back to fixed values here.
        Screens.login(userId);
        BookPlayManager.getInstance().stopPlayback();
        BookPlayManager.getInstance().setPlaybackSpeed(1.0f);
        CountDownTimeManager.getInstance().startTimer(5);
        BookPlayManager.getInstance().setKeepPlaying(false);
        // This short looper run lets work posted by the calls above finish before a screen opens.
        Screens.run(100);
    }

    static Activity home() throws Exception {
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // book() finds its row by this text, so the text must be on screen first.
        Screens.waitText(home, BOOK);
        return home;
    }

    /** From the home tab, taps the book and opens its detail, loaded. */
    static Activity book(Activity home) throws Exception {
        Activity listen = Screens.tap(home, Screens.clickable(text(home.getWindow().getDecorView(), BOOK)));
        // The first chapter's title showing marks the detail as loaded.
        waitFor(() -> shows(listen, "第一讲 倾听"));
        return listen;
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        TestApp.waitFor(c);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per turn). */
    static void click(View view) {
        view.performClick();
        Screens.run(50);
    }

    /** Taps the row of the showing list dialog (speed or timer) that shows the text. */
    static void pick(String text) {
        ListView list = Screens.dialog().findViewById(R.id.lv_listening_multiple_speed);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(((PopupListItemBean) list.getItemAtPosition(i)).getTitle())) {
                // The loop index serves as both child index and adapter position, so the matching
                // row must be among the laid-out children.
                list.performItemClick(list.getChildAt(i), i, i);
                Screens.run(50);
                return;
            }
        }
        // Reached only when no row's title equals the text, which fails the test.
        throw new AssertionError("no row " + text);
    }

    static long position() {
        return AudioPlayerController.getInstance().getCurrentPosition();
    }

    /** The row of the chapter list at the position. */
    static View chapter(Activity listen, int position) {
        RecyclerView rv = listen.findViewById(R.id.rv_listen_book_chapter_list);
        // Measuring 1080 wide and at most 4000 tall, then laying out, makes the RecyclerView bind
        // rows with no real window; a position that does not fit in that height has no holder, and
        // the next line then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean playing() {
        return AudioPlayerController.getInstance().isPlaying();
    }

    static long chapterId() {
        // 0 when no chapter is current, as before the first play.
        return BookPlayManager.getInstance().getCurrentChapter() == null ? 0 : BookPlayManager.getInstance().getCurrentChapter().getId();
    }

    static boolean shows(Activity a, String text) {
        return Screens.shows(a, text);
    }

    static View text(View root, String text) {
        return Screens.text(root, text);
    }
}
