/*
 * Plays a chapter as member 10001, stops StubServer and pauses after some listening, so the time
 * can't be reported. It then counts that user's pending rows in CompensateDao. Resuming home while
 * still offline must keep the row, and the list screen shows it by chapter name. After the server
 * restarts on the same port, resuming home again sends the row: the pending count drops to 0 and
 * the server records the seconds and one compensation.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.db.CompensateDao;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.mine.AppCompensateListActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Time listened while the server is unreachable is kept, listed, kept while still offline, and sent when it is back. */
@RunWith(RobolectricTestRunner.class)
public class CompensationTest {

    private static int pending() {
        // Counts the rows still waiting to be sent for user 10001.
        return CompensateDao.queryPendingCompensateData(AppApplication.getApp(), 10001).size();
    }

    @Test
    public void offlineTimeIsKeptListedAndSentWhenTheServerIsBack() throws Exception {
        Listen.as(10001);
        ActivityController<AppHomeActivity> homeScreen = Robolectric.buildActivity(AppHomeActivity.class).setup();
        Activity home = homeScreen.get();
        Screens.waitText(home, Listen.BOOK);
        Activity listen = Listen.book(home);
        Listen.chapter(listen, 0).performClick();
        Listen.waitFor(Listen::playing);
        // Kept so the server comes back at the same address the app uses.
        int port = StubServer.port();
        // Rows already pending are counted first, so only the new row is compared.
        int before = pending();
        StubServer.stop();
        try {
            Thread.sleep(1600); // the listening timer counts wall-clock time
            // Pausing ends the listening span; with the server down, the span is stored as one
            // pending row.
            Listen.click(listen.findViewById(R.id.iv_listen_book_playing_audio));
            Listen.waitFor(() -> pending() == before + 1);

            homeScreen.pause().resume().postResume(); // back on home while still offline
            Thread.sleep(500);
            Screens.run(100);
            assertEquals(before + 1, pending());

            // Opens the learning history through the app's link handling.
            Navigator.openUrl(home, "yiban://learinghistory");
            Activity history = Screens.next(home);
            // Five taps on the header's back view open the compensation list, which Screens.next
            // then picks up from history.
            for (int i = 0; i < 5; i++) {
                history.findViewById(R.id.tv_base_header_back).performClick();
                Screens.run(100);
            }
            Activity list = Screens.next(history);
            assertTrue(list instanceof AppCompensateListActivity);
            Listen.waitFor(() -> Listen.shows(list, "章节名：第一讲 倾听"));
        } finally {
            // Restarted in finally so a failure doesn't leave the server down for later tests.
            StubServer.start(port);
        }
        // A resume with the server back sends the pending row.
        homeScreen.pause().resume().postResume();
        Listen.waitFor(() -> pending() == 0);
        assertTrue(StubServer.state().chapterSeconds.getOrDefault("10001:101", 0) >= 1);
        assertEquals(1, StubServer.state().compensated.size());
    }
}
