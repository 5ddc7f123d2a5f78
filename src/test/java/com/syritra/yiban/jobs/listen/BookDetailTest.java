/*
 * Uses the Listen helpers to open the book detail from home as member 10001, guest 0 or non-member
 * 10003, then taps chapters by position. The member test checks what the detail shows and caches
 * in MMKV, plays chapter 0 (id 101), and toggles like and collect. It reads both the count views
 * and the server state under key 10001:1:0. Chapter 1 is locked: a guest gets a login prompt and a
 * non-member a membership offer, and neither starts playback.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The book detail from home: chapters, a free chapter playing, like, collect, notes count; locked chapters. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Test
    public void showsBookPlaysChapterAndLikesAndCollects() throws Exception {
        Listen.as(10001);
        Activity listen = Listen.book(Listen.home());
        assertTrue(listen instanceof HomeListenActivity);
        // The chapter count and the last chapter's title come from the server's book.
        assertTrue(Listen.shows(listen, "共3集"));
        assertTrue(Listen.shows(listen, "第三讲 反馈"));
        assertEquals("2", ((TextView) listen.findViewById(R.id.mv_app_listen_book_note_count)).getText().toString());
        // The detail, with its chapter list, is also written to MMKV under listen_book_info1.
        assertTrue(MMKV.defaultMMKV().decodeString("listen_book_info1").contains("第二讲 表达"));

        Listen.chapter(listen, 0).performClick();
        Listen.waitFor(Listen::playing);
        // The chapter at position 0 has id 101.
        assertEquals(101, Listen.chapterId());

        View likeCount = listen.findViewById(R.id.mv_app_listen_book_liked_count_clip);
        // There are no likes yet, so the count view is hidden.
        assertEquals(View.GONE, likeCount.getVisibility());
        listen.findViewById(R.id.ll_app_listen_book_liked).performClick();
        Listen.waitFor(() -> likeCount.getVisibility() == View.VISIBLE);
        listen.findViewById(R.id.ll_app_listen_book_collected).performClick();
        Listen.waitFor(() -> listen.findViewById(R.id.mv_app_listen_book_collected_count_clip).getVisibility() == View.VISIBLE);
        // The key is the user, book 1 and 0.
        assertTrue(StubServer.state().likes.containsKey("10001:1:0"));
        assertTrue(StubServer.state().favs.containsKey("10001:1:0"));

        // A second tap unlikes: the count hides and the key is removed on the server.
        listen.findViewById(R.id.ll_app_listen_book_liked).performClick();
        Listen.waitFor(() -> likeCount.getVisibility() == View.GONE);
        assertFalse(StubServer.state().likes.containsKey("10001:1:0"));
    }

    @Test
    public void lockedChapterAsksGuestToLogIn() throws Exception {
        Listen.as(0);
        Activity listen = Listen.book(Listen.home());
        Listen.chapter(listen, 1).performClick();
        Screens.run(100);
        assertTrue(Listen.shows(listen, "当前处于未登录状态"));
        // For a guest, the dialog's continue-playing button leads to login and does not play.
        Activity login = Screens.tap(listen, Listen.text(Screens.dialog().getWindow().getDecorView(), "继续播放"));
        assertTrue(login instanceof AppWechatLoginActivity);
        assertFalse(Listen.playing());
    }

    @Test
    public void lockedChapterAsksNonMemberToJoin() throws Exception {
        Listen.as(10003);
        Activity listen = Listen.book(Listen.home());
        Listen.chapter(listen, 1).performClick();
        Screens.run(100);
        assertTrue(Listen.shows(listen, "开通会员"));
        assertFalse(Listen.playing());
    }
}
