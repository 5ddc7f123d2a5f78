/*
 * Opens the share dialog from a book page, the egg H5 page, the invite page and a note's menu,
 * then taps one channel and checks the outcome. Pay.shareDialog waits until the dialog holds the
 * share info from the server, so taps never land on an empty dialog. The WeChat channels end in
 * the toast the tests expect when WeChat is missing, yet the share is still recorded on the
 * server, which dotted() checks by channel and page type. The poster choices instead start a new
 * activity, whose intent extras are checked.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;

import android.widget.ListView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.dialog.CustomListDialog;
import com.syritra.yiban.ui.activity.home.HomeNotesPosterActivity;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.mine.AppMineInvitationCardActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The share dialog for a book, knowledge eggs and an invitation. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void aBookSharedToAWechatChatIsRecordedAndTheAppSaysWechatIsMissing() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        Navigator.openUrl(home, "yiban://bookinfo?bookId=1");
        Activity book = Pay.next(home).get();
        assertTrue(book instanceof HomeListenActivity);
        book.findViewById(R.id.iv_play_header_bar_share).performClick();
        ShareSocialDialog dialog = Pay.shareDialog(book);
        dialog.getDialog().findViewById(R.id.ll_share_social_wechat).performClick();
        // The toast is asserted right after the tap, while the server record is polled afterwards.
        assertEquals("请先安装微信后再分享", Pay.toast());
        // A book share to a chat is expected to be recorded with channel 1 and page type 2.
        Pay.waitFor(() -> Pay.dotted(1, 2));
    }

    @Test
    public void theEggPageSharedToMomentsIsRecorded() throws Exception {
        Screens.login(10001);
        Activity h5 = Pay.h5(StubServer.baseUrl() + "media/html/breakEgg.html");
        h5.findViewById(R.id.tv_base_header_right).performClick();
        Pay.shareDialog(h5).getDialog().findViewById(R.id.ll_share_social_wechat_friends).performClick();
        assertEquals("请先安装微信后再分享", Pay.toast());
        // The moments share is expected under the same channel 1 as a chat; only the page type, 4,
        // differs.
        Pay.waitFor(() -> Pay.dotted(1, 4));
    }

    @Test
    public void theInviteCardChoiceOpensTheInvitationCard() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        Navigator.openUrl(home, "yiban://invitefriend");
        Activity invite = Pay.next(home).get();
        invite.findViewById(R.id.tv_mine_invite_friends).performClick();
        Pay.shareDialog(invite).getDialog().findViewById(R.id.ll_share_social_other_poster).performClick();
        Activity card = Pay.next(invite).get();
        assertTrue(card instanceof AppMineInvitationCardActivity);
        // The card is expected to open with type 1 in its intent; 0 is the fallback when the extra
        // is absent.
        assertEquals(1, card.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aNotesPosterChoiceOpensTheNotePoster() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        Navigator.openUrl(home, "yiban://notecontentdetail?noteId=1");
        Activity note = Pay.next(home).get();
        Pay.waitFor(() -> Pay.shows(note, "倾听的力量"));
        note.findViewById(R.id.iv_base_header_right).performClick();
        // The header opens a CustomListDialog whose list reuses this id, and item 0 is the entry
        // that leads on to the share dialog.
        ListView menu = Pay.dialog(note, CustomListDialog.class).getDialog().findViewById(R.id.lv_listening_multiple_speed);
        // A click at position 0 with a null view fires the list's item click listener as a tap on
        // the first row would.
        menu.performItemClick(null, 0, 0);
        Pay.shareDialog(note).getDialog().findViewById(R.id.ll_share_social_other_poster).performClick();
        Activity poster = Pay.next(note).get();
        assertTrue(poster instanceof HomeNotesPosterActivity);
        // The poster is expected to receive the id of the note opened above, 1.
        assertEquals(1L, poster.getIntent().getLongExtra("note_id", 0));
    }
}
