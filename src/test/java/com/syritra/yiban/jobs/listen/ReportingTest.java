/*
 * Checks the listening reports through the server's recorded state: a tap on chapter 0 must record
 * a chapter start, a book-listened entry and a record for user 10001. Playing near the chapter's
 * end must record it as finished with at least one listened second. The study history, opened by
 * its route, must then list the book.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppStudyHistoryActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Book start, chapter start, listened seconds and chapter finish reach the server through ReadPresent; the study history shows the book. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Test
    public void listeningIsReportedAndShowsInStudyHistory() throws Exception {
        Listen.as(10001);
        // the server's first chapter runs 8 s, so the player reaches its last 5 s
        StubServer.withState(s -> {
            // Only the first chapter of the first book changes; audio_time is in milliseconds, as
            // the "00:08" wait below shows.
            JsonObject src = s.books.get(0).getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonObject("sourceInfo");
            src.addProperty("audio_url", StubServer.baseUrl() + "media/audio/b1c1-8s.wav");
            src.addProperty("audio_time", 8000);
        });
        Activity home = Listen.home();
        Activity listen = Listen.book(home);
        // Waiting for "00:08" makes sure the detail loaded the changed duration before playing.
        Listen.waitFor(() -> Listen.shows(listen, "00:08"));
        Listen.chapter(listen, 0).performClick();
        Listen.waitFor(Listen::playing);
        State state = StubServer.state();
        // Keys join user and id with a colon: "10001:101" is user 10001 with chapter 101,
        // "10001:1" user 10001 with book 1.
        Listen.waitFor(() -> state.chapterStarts.contains("10001:101") && state.bookListened.containsKey("10001:1")
                && state.records.stream().anyMatch(r -> r.userId == 10001 && r.chapterId == 101));

        Thread.sleep(1600); // the listening timer counts wall-clock time
        // 3200 ms of play in an 8000 ms chapter leaves 4800 ms, inside the last five seconds.
        Screens.run(3200);  // the player reaches the chapter's last five seconds
        Listen.waitFor(() -> state.finished.contains("10001:101") && state.chapterSeconds.getOrDefault("10001:101", 0) >= 1);

        Navigator.openUrl(home, "yiban://learinghistory");
        Activity history = Screens.next(home);
        assertTrue(history instanceof AppStudyHistoryActivity);
        Listen.waitFor(() -> Listen.shows(history, Listen.BOOK));
    }
}
