/*
 * Covers the note editor: publishing text plus an uploaded image, saving and reopening a private
 * draft, deleting a draft by emptying it, rejoining a two-block draft, and refusing an empty note.
 * Notes.writeNote opens the editor for a book and chapter and loads any draft the server holds for
 * them. The outcome is read from the stub server's notes: in these checks a published note has
 * noteType 0 and a saved draft has noteType 1, while isPublic follows the public/private toggle.
 * After a publish the editor finishes and opens the new note's detail, whose note Notes.lastNote
 * finds as the highest id.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeNotesDetailActivity;
import com.syritra.yiban.ui.activity.home.HomeWriteNotesActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Write a note with text and a picked image, publish it, see it in its detail. */
@RunWith(RobolectricTestRunner.class)
public class WriteNoteTest {

    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void typedTextAndPickedImageArePublishedAndOpenInDetail() throws Exception {
        Activity editor = Notes.writeNote(1, 101);
        RichTextEditor rich = editor.findViewById(R.id.release_edit);
        Notes.click(editor, R.id.tv_home_keyword);
        ((EditText) editor.findViewById(R.id.ed_editext_title)).setText("倾听的练习");
        rich.getFirstEdit().setText("复述对方观点再回应");
        Notes.pickImage(editor);
        // The upload runs asynchronously, and the image count reaches 1 only once the editor holds
        // the uploaded URL.
        TestApp.waitFor(() -> rich.getImgcount() == 1);
        String url = rich.getImglist().get(0);
        // The URL lies under the stub server's OSS path for user 10001's notes, with the picked
        // image's 40x30 size in its segment. Everything from note/ onwards is the key the server
        // stored the upload under.
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "yiban-oss/note/10001/yb_size_40_30/"));
        assertNotNull(StubServer.state().objects.get(url.substring(url.indexOf("note/"))));
        Notes.click(editor, R.id.tv_write_notes_header_right);
        TestApp.waitFor(editor::isFinishing);
        State.Note note = Notes.lastNote();
        assertEquals(0, note.noteType);
        assertEquals(1, note.isPublic);
        // Two content items are stored: the text block and the picked image.
        assertEquals(2, note.content.size());
        Activity detail = Screens.next(editor);
        assertTrue(detail instanceof HomeNotesDetailActivity);
        // Lays the screen out on each poll, because the note's content is bound only on layout.
        TestApp.waitFor(() -> { Notes.layout(detail); return Notes.shows(detail, "复述对方观点再回应"); });
        assertTrue(Notes.shows(detail, "倾听的练习"));
    }

    @Test
    public void leavingSavesADraftWhichReopensAndCanBeDeleted() throws Exception {
        // a note detail that found no note stays open behind the editor
        Activity host = Notes.host();
        Navigator.openNotesDetail(host, 999999L);
        Activity missing = Screens.next(host);
        // Waits until the missing note's screen has finished loading, so it stays open behind the
        // editor for the check at the end.
        Screens.waitText(missing, "该笔记已删除");

        Activity editor = Notes.writeNote(1, 102);
        ((RichTextEditor) editor.findViewById(R.id.release_edit)).getFirstEdit().setText("先记下来");
        // Switching to private here is what the reopened draft must remember.
        Notes.click(editor, R.id.tv_home_write_notes_secret);   // 公开 -> 私密
        Notes.click(editor, R.id.iv_write_notes_header_back);
        // Leaving with content raises a dialog, and confirming it saves a draft.
        Notes.click(Screens.dialog().findViewById(R.id.iv_write_note_sure));   // 保存草稿
        TestApp.waitFor(editor::isFinishing);
        assertEquals(1, Notes.lastNote().noteType);
        assertEquals(0, Notes.lastNote().isPublic);

        Activity again = Notes.writeNote(1, 102);
        RichTextEditor rich = again.findViewById(R.id.release_edit);
        // The reopened editor rebuilds the saved draft as exactly one text block.
        TestApp.waitFor(() -> rich.getContents().size() == 1);
        assertEquals("先记下来", rich.getContents().get(0).getContent());
        Screens.run(100);
        assertEquals("私密", ((android.widget.TextView) again.findViewById(R.id.tv_home_write_notes_secret)).getText().toString());
        // Emptying every box turns the leave dialog into a delete prompt, and confirming it
        // removes this user's note for chapter 102.
        for (android.view.View v : Notes.edits(rich)) {
            ((EditText) v).setText("");
        }
        Notes.click(again, R.id.iv_write_notes_header_back);
        Notes.click(Screens.dialog().findViewById(R.id.iv_write_note_sure));   // 删除
        TestApp.waitFor(again::isFinishing);
        assertTrue(StubServer.state().notes.values().stream().noneMatch(n -> n.userId == 10001 && n.chapterId == 102));
        // Closing the editor must not finish the missing-note detail that was opened first.
        assertTrue(!missing.isFinishing());
    }

    @Test
    public void aTwoBlockDraftReopensInOrderAndMergesWithoutDoubleCounting() throws Exception {
        // Seeds a two-block draft for chapter 103 before the editor opens, so writeNote loads it.
        StubServer.withState(s -> {
            State.Note n = new State.Note();
            n.noteId = 9001;
            n.userId = 10001;
            n.bookId = 1;
            n.chapterId = 103;
            n.noteType = 1;
            n.content.add(textItem("第一段"));
            n.content.add(textItem("第二段"));
            s.notes.put(n.noteId, n);
        });
        Activity editor = Notes.writeNote(1, 103);
        RichTextEditor rich = editor.findViewById(R.id.release_edit);
        TestApp.waitFor(() -> rich.getContents().size() == 2);
        assertEquals("第一段", rich.getContents().get(0).getContent());
        assertEquals("第二段", rich.getContents().get(1).getContent());
        EditText second = (EditText) Notes.edits(rich).get(1);
        second.requestFocus();
        second.setSelection(0);
        // DEL at offset 0 of the second box merges it into the first.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));   // joins the two boxes
        Screens.run(50);
        // After the merge the count is 6, the three characters of each block counted once (3 + 3),
        // with nothing added again for the box that was removed.
        assertEquals("6", ((android.widget.TextView) editor.findViewById(R.id.tv_home_write_count)).getText().toString());
    }

    /**
     * Builds a content item of the shape the server stores, with type text and its content string.
     */
    private static JsonObject textItem(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "text");
        o.addProperty("content", text);
        return o;
    }

    @Test
    public void anEmptyNoteIsRefused() {
        Activity editor = Notes.writeNote(1, 101);
        // Taking the note count beforehand lets the test show that the refused publish added
        // nothing.
        int before = StubServer.state().notes.size();
        Notes.click(editor, R.id.tv_write_notes_header_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Waits 500 ms so that any late save would have landed before the count is compared.
        Screens.run(500);
        assertEquals(before, StubServer.state().notes.size());
        assertTrue(!editor.isFinishing());
    }
}
