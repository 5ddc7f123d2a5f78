/*
 * Takes the note poster end to end: it is opened from note 1's detail, switched through each of
 * its three styles, saved on a long-press and shared. The poster screen fills its style panel
 * asynchronously, so the test waits for three children before tapping them. Screens.gallery
 * captures what the save writes. Notes.layout gives the card a size, and Screens.grantPermissions
 * answers the permission request raised by the long-press. Sharing is checked through what
 * Robolectric records: a toast when WeChat is absent, and for Weibo a started-for-result intent
 * whose result is fed back to produce the success toast and one share record on the stub server.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeNotesPosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The note poster in each style, saved on long-press, shared to WeChat or Weibo. */
@RunWith(RobolectricTestRunner.class)
public class NotePosterTest {

    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void posterIsDrawnInEachStyleSavedAndShared() throws Exception {
        Activity detail = Notes.noteDetail(1);
        // Screens.tap returns the activity that the tap started, so the poster screen is reached
        // exactly as a user reaches it.
        Activity poster = Screens.tap(detail, detail.findViewById(R.id.ll_note_share_poster));
        assertTrue(poster instanceof HomeNotesPosterActivity);
        ViewGroup styles = poster.findViewById(R.id.ll_note_poster_panel_container);
        TestApp.waitFor(() -> styles.getChildCount() == 3);
        assertEquals("倾听的力量", ((TextView) poster.findViewById(R.id.tv_note_poster_note_title)).getText().toString());
        Notes.click(poster, R.id.ll_note_poster_share_diy);
        // The expected date colours for styles 0, 1 and 2, in panel order. Selecting style i hides
        // that style's cover image and recolours the days label.
        String[] dateColors = {"#333333", "#F5F5F5", "#C0602A"};
        for (int i = 0; i < 3; i++) {
            Notes.click(styles.getChildAt(i).findViewById(R.id.iv_note_poster_diy_card));
            assertEquals(View.GONE, styles.getChildAt(i).findViewById(R.id.iv_note_poster_diy_card_hide).getVisibility());
            assertEquals(Color.parseColor(dateColors[i]), ((TextView) poster.findViewById(R.id.tv_note_poster_card_days)).getCurrentTextColor());
        }
        // Confirms the style choice before the save and share steps.
        Notes.click(poster, R.id.tv_note_poster_btn_ok);

        ByteArrayOutputStream gallery = Screens.gallery();
        // Lays the screen out at 1080x1920 first, so the card has a real size when the long-press
        // draws it.
        Notes.layout(poster);
        poster.findViewById(R.id.rl_share_note_poster_card).performLongClick();
        // The permission is granted only after the long-press has asked for it. The toast and the
        // non-empty gallery stream show that the save ran once permission was granted.
        Screens.grantPermissions(poster);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);

        Notes.click(poster, R.id.ll_note_poster_share_wechat);
        // WeChat is not installed under Robolectric, so the share stops at this toast and starts
        // nothing.
        assertEquals("请先安装微信后再分享", ShadowToast.getTextOfLatestToast());

        Notes.click(poster, R.id.ll_note_poster_share_webo);
        ShadowActivity.IntentForResult weibo = shadowOf(poster).getNextStartedActivityForResult();
        assertEquals(WbShareHandler.WB_SHARE_REQUEST, weibo.requestCode);
        // The Weibo request travels as an intent, and its message text carries the noteShare link.
        assertTrue(weibo.intent.getStringExtra("_weibo_message_text").contains("noteShare"));
        // Feeds back RESULT_OK with 0 in _weibo_resp_errcode. The screen answers with the success
        // toast and then records one share on the server.
        shadowOf(poster).receiveResult(weibo.intent, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> StubServer.state().shareDots.size() == 1);
    }
}
