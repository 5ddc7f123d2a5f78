/*
 * Opens the first egg as member 10001 and works the listening screen's controls, checking the
 * EggsPlayManager and AudioPlayerController singletons after each tap. Because those singletons
 * outlive one test, playback is stopped after each test. Every tap goes through tap(), which
 * spaces taps apart. Chapter ids 6401 and 6402 are the first two eggs, and likes and favourites
 * are checked on the server under keys made from the user, 64 and the chapter id.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An egg plays through EggsPlayManager with speed, ±time and prev/next; like and collect reach the server. */
@RunWith(RobolectricTestRunner.class)
public class EggListeningTest {

    @After
    public void stop() {
        // The manager is a getInstance() singleton, so playback left running would carry into the
        // next test.
        EggsPlayManager.getInstance().stopPlayback();
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        Screens.run(100);
        Thread.sleep(150); // a user's taps are apart (the player ignores a switch within 100 ms)
    }

    @Test
    public void aMemberPlaysAnEggChangesSpeedSeeksSwitchesAndLikesAndCollects() throws Exception {
        Screens.login(10001);
        Activity eggs = Lectures.entry(R.id.ll_app_home_knowledge_eggs, "第1期：彩蛋一 番茄工作法");
        Activity egg = Lectures.tapText(eggs, "第1期：彩蛋一 番茄工作法");
        TextView name = egg.findViewById(R.id.tv_listen_eggs_name);
        // The name view fills once the chapter loads, and shows the title without the issue prefix
        // the list uses.
        TestApp.waitFor(() -> "彩蛋一 番茄工作法".equals(name.getText().toString()));

        tap(egg, R.id.iv_listen_eggs_playing);
        TestApp.waitFor(() -> AudioPlayerController.getInstance().isPlaying());
        assertEquals(6401L, EggsPlayManager.getInstance().getCurrentChapter().getId());

        tap(egg, R.id.tv_listen_eggs_play_speed);
        ListView speeds = Screens.dialog().findViewById(R.id.lv_listening_multiple_speed);
        // Position and id 3 pick the fourth row, which the next assertion expects to set speed
        // 1.5.
        speeds.performItemClick(speeds.getChildAt(3), 3, 3);
        Screens.run(100);
        assertEquals(1.5f, EggsPlayManager.getInstance().getPlaybackSpeed(), 0.001f);

        // Lets about 600 ms play, so the position ends below 300 ms only if the back button really
        // rewound.
        Screens.run(600);
        tap(egg, R.id.iv_listen_eggs_back_time);
        assertTrue(AudioPlayerController.getInstance().getCurrentPosition() < 300);

        tap(egg, R.id.iv_listen_eggs_play_next);
        // Next moves from 6401 to 6402 and updates the name view to match.
        assertEquals(6402L, EggsPlayManager.getInstance().getCurrentChapter().getId());
        assertEquals("彩蛋二 费曼学习法", name.getText().toString());
        tap(egg, R.id.ll_app_listen_eggs_liked);
        tap(egg, R.id.ll_app_listen_eggs_collected);
        // Both must reach the server; every key for this egg is made from the user, 64 and the
        // chapter id.
        TestApp.waitFor(() -> StubServer.state().likes.containsKey("10001:64:6402") && StubServer.state().favs.containsKey("10001:64:6402"));

        tap(egg, R.id.iv_listen_eggs_play_previous);
        assertEquals(6401L, EggsPlayManager.getInstance().getCurrentChapter().getId());
    }
}
