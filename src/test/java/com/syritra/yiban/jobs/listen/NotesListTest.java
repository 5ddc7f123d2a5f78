/*
 * Drives the player's note sheet against the server: the hot tab must list one known note first, a
 * like tap must change the server's state, the newest tab must list another note first, and the
 * write icon must open the note editor.
 */
package com.syritra.yiban.jobs.listen;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeWriteNotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notes list in the player: hot and newest notes from the server, a like, write. */
@RunWith(RobolectricTestRunner.class)
public class NotesListTest {

    private static String first(RecyclerView list) {
        View row = list.getLayoutManager().findViewByPosition(0);
        // Answers which of the two known note texts row 0 shows, or "" when row 0 is not laid out
        // or shows neither, so waitFor can poll it while the list loads.
        return row == null ? "" : String.valueOf(Listen.text(row, "倾听的力量") != null ? "倾听的力量" : Listen.text(row, "先说结论") != null ? "先说结论" : "");
    }

    @Test
    public void hotAndNewestNotesLikeAndWrite() throws Exception {
        Listen.as(10001);
        Activity listen = Listen.book(Listen.home());
        Listen.click(listen.findViewById(R.id.ll_app_listen_book_note_list));
        View sheet = Screens.dialog().getWindow().getDecorView();
        RecyclerView list = sheet.findViewById(R.id.rl_listen_book_note_list);
        Listen.waitFor(() -> first(list).equals("倾听的力量"));

        Listen.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_note_display_like_state));
        // The like is checked on the server, not on screen: the wait ends only when note 1 has no
        // likes left.
        Listen.waitFor(() -> StubServer.state().notes.get(1L).likes.isEmpty());

        Listen.click(sheet.findViewById(R.id.tv_app_listen_book_note_newest));
        Listen.waitFor(() -> first(list).equals("先说结论"));

        Listen.click(sheet.findViewById(R.id.iv_home_book_list_write_note));
        assertTrue(Screens.next(listen) instanceof HomeWriteNotesActivity);
    }
}
