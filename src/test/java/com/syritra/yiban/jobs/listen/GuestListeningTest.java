/*
 * As a guest, plays chapter 0 after choosing to continue in the login prompt, listens for about
 * 1.2 s and pauses. It then checks that StubServer received no chapter start, no record and no
 * seconds.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Listening as a guest: playing goes on after the login prompt, but nothing is reported. A class of
 * its own, as the player's listening history (kept for the app's life) would otherwise hold the
 * guest's chapter when the logged-in test plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestListeningTest {

    @Test
    public void guestWhoContinuesPlayingIsNotRecorded() throws Exception {
        Listen.as(0);
        Activity listen = Listen.book(Listen.home());
        Listen.chapter(listen, 0).performClick();
        Screens.run(100);
        Listen.click(Listen.text(Screens.dialog().getWindow().getDecorView(), "继续播放"));
        Listen.waitFor(Listen::playing);
        // Long enough for the wall-clock listening timer to count time that would be reported for
        // a logged-in user.
        Thread.sleep(1200);
        Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
        // Gives any report time to reach the server before the state is read.
        Thread.sleep(800);
        Screens.run(100);
        State state = StubServer.state();
        assertTrue(state.chapterStarts.isEmpty() && state.records.isEmpty() && state.chapterSeconds.isEmpty());
    }
}
