/*
 * Opens the time-management lecture and drives LectureVideoView, whose playback runs in
 * GSYVideoManager's shared instance. A member's play and play-next are checked through records on
 * StubServer, matched by recorded(). Speed is chosen from the same list dialog the eggs use. A
 * guest's tap on start must open the login screen and leave the manager idle.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.widget.LectureVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lecture's video plays in LectureVideoView behind the login gate; speed; progress on the server. */
@RunWith(RobolectricTestRunner.class)
public class LectureVideoTest {

    /**
     * Scans every record for one from user 10001 with mediaType 2 on the given book and chapter;
     * returns true at the first match.
     */
    private static boolean recorded(long bookId, long chapterId) {
        for (State.Record r : StubServer.state().records) {
            if (r.userId == 10001 && r.bookId == bookId && r.chapterId == chapterId && r.mediaType == 2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void memberPlaysTheLectureChangesSpeedAndTheServerRecordsIt() throws Exception {
        Screens.login(10001);
        Activity lecture = Lectures.lecture("名家小讲·时间管理");
        LectureVideoView video = lecture.findViewById(R.id.vv_lecture_video_view);
        // The lecturer's name showing marks the detail as loaded before the start button is used.
        TestApp.waitFor(() -> Lectures.text(lecture, "刘一") != null);
        video.getStartButton().performClick();
        // Both must hold together: the manager is playing and chapter 3101 of book 31 is recorded.
        TestApp.waitFor(() -> GSYVideoManager.instance().isPlaying() && recorded(31, 3101));
        // play_next moves on to chapter 3102, which must be recorded in turn.
        video.findViewById(R.id.play_next).performClick();
        TestApp.waitFor(() -> recorded(31, 3102));

        lecture.findViewById(R.id.multiple_speed).performClick();
        Screens.run(100);
        ListView speeds = Screens.dialog().findViewById(R.id.lv_listening_multiple_speed);
        // The fourth row, which sets the speed to 1.5 as asserted below.
        speeds.performItemClick(speeds.getChildAt(3), 3, 3);
        Screens.run(100);
        assertEquals(1.5f, video.getSpeed(), 0.001f);
        // Only the start of the label is checked to read 1.5.
        assertTrue(((TextView) lecture.findViewById(R.id.multiple_speed)).getText().toString().startsWith("1.5"));
    }

    @Test
    public void aLoggedOutTapOnPlayOpensTheLogin() throws Exception {
        Screens.login(0);
        Activity lecture = Lectures.lecture("名家小讲·时间管理");
        TestApp.waitFor(() -> Lectures.text(lecture, "刘一") != null);
        ((LectureVideoView) lecture.findViewById(R.id.vv_lecture_video_view)).getStartButton().performClick();
        Screens.run(100);
        // A guest's start tap opens login instead of playing.
        assertTrue(Screens.next(lecture) instanceof AppWechatLoginActivity);
        assertTrue(!GSYVideoManager.instance().isPlaying());
    }
}
