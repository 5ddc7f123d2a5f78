/*
 * Drives the note detail screen through its like button and header menu, checking both what the
 * screen shows and what the stub server stored after each action. Each test starts logged in as
 * user 10001, and Notes.noteDetail opens the screen only once the like count is filled in.
 * Notes.click and Notes.pickMenu step the looper after each tap, so its effect lands before the
 * next check. Server effects such as likes, reports, the public flag and deletion arrive
 * asynchronously, so they are read from StubServer.state() inside TestApp.waitFor.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A note's detail: like/unlike, report, make private, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {

    /**
     * Runs before every test, so each starts as user 10001; a test that needs another user logs in
     * again on its own.
     */
    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void visitorUnlikesLikesReportsAndOpensShare() throws Exception {
        Activity detail = Notes.noteDetail(1);   // 陈默's note, liked by 林晓
        TextView count = detail.findViewById(R.id.tv_note_detail_like_counts);
        assertEquals("1", count.getText().toString());
        assertTrue(Notes.shows(detail, "倾听的力量"));
        Notes.click(detail, R.id.ll_note_detail_like_state);
        // The like state toggles: the count goes from 1 to 0 and user 10001 leaves note 1's like
        // set on the server, and a second tap brings the count back to 1.
        TestApp.waitFor(() -> "0".equals(count.getText().toString()));
        assertFalse(StubServer.state().notes.get(1L).likes.contains(10001L));
        Notes.click(detail, R.id.ll_note_detail_like_state);
        TestApp.waitFor(() -> "1".equals(count.getText().toString()));

        Notes.click(Notes.header(detail));
        Notes.pickMenu("举报");
        Notes.pickMenu("广告营销");
        // Picking a reason sends exactly one report, and the stored request body carries
        // reportContentType 3 for this reason entry.
        TestApp.waitFor(() -> StubServer.state().noteReports.size() == 1);
        assertEquals(3, StubServer.state().noteReports.get(0).get("reportContentType").getAsInt());

        Notes.click(Notes.header(detail));
        Notes.pickMenu("分享");
        // The share entry opens a dialog, and the wait ends once that dialog holds the WeChat row.
        TestApp.waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.ll_share_social_wechat) != null);
    }

    @Test
    public void ownerMakesTheNotePrivateThenDeletesIt() throws Exception {
        Activity detail = Notes.noteDetail(2);   // 林晓's own public note
        Notes.click(Notes.header(detail));
        Notes.pickMenu("设为私密");
        // The private entry asks for confirmation first, and only the confirm view in the top
        // dialog sends the change.
        Notes.click(Screens.dialog().findViewById(R.id.tv_home_note_confirm_private));
        TestApp.waitFor(() -> StubServer.state().notes.get(2L).isPublic == 0);
        // Gives the screen 500 ms after the private change before the header menu is opened again.
        Screens.run(500);
        Notes.click(Notes.header(detail));
        Notes.pickMenu("删除");
        Notes.click(Screens.dialog().findViewById(R.id.tv_home_note_confirm_delete));
        // Confirming the delete finishes the detail screen, and note 2 is gone from the server.
        TestApp.waitFor(detail::isFinishing);
        assertFalse(StubServer.state().notes.containsKey(2L));
    }

    @Test
    public void aNonMemberIsOfferedMembershipInsteadOfTheShareDialog() throws Exception {
        // Logs in again over setUp's login, as a user for whom the poster button offers
        // membership.
        Screens.login(10003);
        Activity detail = Notes.noteDetail(1);
        Notes.click(detail, R.id.ll_note_share_poster);
        Screens.run(100);
        assertTrue(Notes.shows(detail, detail.getString(R.string.app_dialog_member_title)));
        // The membership dialog appears in place of any new screen, so no activity is started from
        // the detail.
        assertEquals(null, Screens.next(detail));
    }
}
