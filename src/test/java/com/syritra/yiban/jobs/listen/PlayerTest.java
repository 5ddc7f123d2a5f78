/*
 * Runs the detail screen's controls against the player singletons, each test starting from
 * Listen.as(10001). The first test chains play, 15-second skips, next and previous, a speed
 * change, pause and the mini player on home, checking chapter id, position or playing state at
 * each step. The sleep-timer tests pick a dialog row; the fifteen-minute one swaps RxJava's
 * computation scheduler for a TestScheduler so minutes pass on demand, and tearDown puts the
 * scheduler back.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.widget.BottomPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Play/pause, ±15 s, next/previous, speed, sleep timer, and the mini player on home. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void setUp() {
        Listen.as(10001);
    }

    @After
    public void tearDown() {
        // Undoes the scheduler swap made in sleepTimerStopsAfterFifteenMinutes; without it the
        // TestScheduler would stay installed in RxJavaPlugins for later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void controlsSpeedAndMiniPlayer() throws Exception {
        Activity home = Listen.home();
        Activity listen = Listen.book(home);
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(Listen::playing);
        assertEquals(101, Listen.chapterId());
        Screens.run(1000);
        Listen.click(listen.findViewById(R.id.iv_listen_book_audio_back_time));
        // After about 1000 ms of play, going back 15 s must leave the position under 100 ms, near
        // the chapter's start.
        assertTrue(Listen.position() < 100);
        Listen.click(listen.findViewById(R.id.iv_listen_book_audio_forward_time));
        // Forward 15 s from near the start lands in chapter 102, so a skip past the end of chapter
        // 101 moves on to the next chapter and keeps playing.
        Listen.waitFor(() -> Listen.chapterId() == 102 && Listen.playing());
        Thread.sleep(150);
        Listen.click(listen.findViewById(R.id.iv_listen_book_play_audio_next));
        Listen.waitFor(() -> Listen.chapterId() == 103 && Listen.playing());
        Listen.click(listen.findViewById(R.id.iv_listen_book_play_audio_previous));
        Listen.waitFor(() -> Listen.chapterId() == 102 && Listen.playing());

        Listen.click(listen.findViewById(R.id.tv_listen_book_play_speed));
        Listen.pick("1.5倍速");
        assertEquals("1.5倍速", ((TextView) listen.findViewById(R.id.tv_listen_book_play_speed)).getText().toString());
        long before = Listen.position();
        Screens.run(1000);
        // At 1.5 times speed, 1000 ms of looper time must move the position by 1500 ms, give or
        // take 60.
        assertEquals(1500, Listen.position() - before, 60);

        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(() -> !Listen.playing());

        BottomPlayer mini = ((BaseActivity) home).getBottomPlayer();
        assertEquals(Listen.BOOK, ((TextView) mini.findViewById(R.id.tv_listen_floating_book_name)).getText().toString());
        swipeUp(home);   // scrolling the home on fades the mini player out
        Screens.run(300);
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(Listen::playing);
        assertEquals(1f, mini.getAlpha(), 0f);   // the player's news shows the bar again
        Activity again = Screens.tap(home, mini);
        assertTrue(again instanceof HomeListenActivity);
        // The mini player reopens the same book, passing its id 1 as the "bookId" extra.
        assertEquals(1L, again.getIntent().getLongExtra("bookId", 0));
    }

    /** A finger moving up over the page (its root view, below the mini player), as to read further down. */
    private static void swipeUp(Activity a) {
        View page = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = page.getHeight() * 0.8f;
        // Trace: down at 80% of the height, five moves of 40 px upward 10 ms apart, up 200 px
        // above the start at 60 ms; on an 800 px page that runs from y 640 to y 440.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void sleepTimerStopsAfterFifteenMinutes() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before the book opens, so the countdown started by the timer pick runs on this
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity listen = Listen.book(Listen.home());
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(Listen::playing);
        Listen.click(listen.findViewById(R.id.tv_listen_book_play_timer));
        Listen.pick("15分钟");
        // At 14 virtual minutes, one short of the pick, playback goes on and the timer label shows
        // a countdown beginning "00:".
        clock.advanceTimeBy(14, TimeUnit.MINUTES);
        Screens.run(10);
        assertTrue(Listen.playing());
        assertTrue(((TextView) listen.findViewById(R.id.tv_listen_book_play_timer)).getText().toString().startsWith("00:"));
        // The fifteenth minute ends the timer, and one looper run lets the stop take effect.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Screens.run(10);
        assertFalse(Listen.playing());
    }

    @Test
    public void sleepTimerStopsAtChapterEnd() throws Exception {
        Activity listen = Listen.book(Listen.home());
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        Listen.waitFor(Listen::playing);
        Listen.click(listen.findViewById(R.id.tv_listen_book_play_timer));
        // This row ends playback with the chapter: after 4000 ms of looper time the player is
        // still on chapter 101 and stopped, instead of moving on.
        Listen.pick("播放完本章");
        Screens.run(4000);
        assertEquals(101, Listen.chapterId());
        assertFalse(Listen.playing());
    }
}
