/*
 * Checks the my-notes screen for user 10001. It covers the note count for the current membership
 * period and for all time, the paged list with its load-more step, switching periods through the
 * period dialog, and opening a note. setUp adds 24 older notes to the stub server so that the
 * counts and page sizes are known. Each wait lays out the screen before reading it, because rows
 * appear only after layout.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeNotesDetailActivity;
import com.syritra.yiban.ui.activity.mine.AppMineNotesActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My notes: counts and the paged list, per plan period and all. */
@RunWith(RobolectricTestRunner.class)
public class MyNotesTest {

    @Before
    public void setUp() {
        Screens.login(10001);
        // 林晓 wrote 24 more notes earlier: 22 in this membership year, 2 before it.
        StubServer.withState(s -> {
            // Ids 500 to 523; note i is i + 2 days old for i below 22, so 2 to 23 days old, and
            // 400 days old otherwise.
            for (int i = 0; i < 24; i++) {
                State.Note n = new State.Note();
                n.noteId = 500 + i;
                n.userId = 10001;
                n.bookId = 1;
                n.title = "旧笔记" + i;
                n.content.add(State.jo("type", "text", "content", "第" + i + "篇读书笔记"));
                n.created = System.currentTimeMillis() - (i < 22 ? i + 2 : 400) * State.DAY_MS;
                s.notes.put(n.noteId, n);
            }
        });
    }

    @Test
    public void countsAndPagedListPerPeriodAndAll() throws Exception {
        Activity host = Notes.host();
        Navigator.openUrl(host, "yiban://mynotes");
        Activity mine = Screens.next(host);
        assertTrue(mine instanceof AppMineNotesActivity);
        RecyclerView list = mine.findViewById(R.id.rv_mine_book_notes);
        // The 23 notes in the period are the 22 added here plus one seeded note; the first page
        // holds 20 of them plus the header row, so 21 items.
        TestApp.waitFor(() -> { Notes.layout(mine); return Notes.shows(mine, "23篇") && list.getAdapter().getItemCount() == 21; });
        list.scrollToPosition(20);
        Notes.layout(mine);
        Notes.flingUp(mine.findViewById(R.id.srl_refresh_book_notes));
        // The upward fling at the end of the list loads the rest, so the adapter then holds the
        // header and all 23 notes, 24 items.
        TestApp.waitFor(() -> { Notes.layout(mine); return list.getAdapter().getItemCount() == 24; });

        list.scrollToPosition(0);
        Notes.layout(mine);
        Notes.click(mine.findViewById(R.id.iv_current_plan_period));
        Notes.click(Screens.dialog().findViewById(R.id.tv_mine_note_all));
        // all notes, again from the first page
        TestApp.waitFor(() -> { Notes.layout(mine); return Notes.shows(mine, "25篇") && list.getAdapter().getItemCount() == 21; });
        assertEquals("全部", ((TextView) mine.findViewById(R.id.tv_current_plan_period_date)).getText().toString());

        list.scrollToPosition(0);
        Notes.layout(mine);
        Activity detail = Screens.tap(mine, Notes.row(Notes.text(mine, "先说结论")));
        assertTrue(detail instanceof HomeNotesDetailActivity);
        // The seeded note with that title has id 2, which the detail receives as note_id.
        assertEquals(2L, detail.getIntent().getLongExtra("note_id", 0));
    }

    @Test
    public void aPeriodWithoutNotesListsNoneAfterAll() throws Exception {
        // all of 林晓's notes are from before this membership year
        StubServer.withState(s -> s.notes.values().forEach(n -> {
            if (n.userId == 10001) {
                n.created = System.currentTimeMillis() - 400 * State.DAY_MS;
            }
        }));
        Activity host = Notes.host();
        Navigator.openUrl(host, "yiban://mynotes");
        Activity mine = Screens.next(host);
        RecyclerView list = mine.findViewById(R.id.rv_mine_book_notes);
        View empty = mine.findViewById(R.id.ll_mine_note_empty_notes);
        TestApp.waitFor(() -> { Notes.layout(mine); return empty.getVisibility() == View.VISIBLE; });

        Notes.click(mine.findViewById(R.id.iv_current_plan_period));
        Notes.click(Screens.dialog().findViewById(R.id.tv_mine_note_all));
        TestApp.waitFor(() -> { Notes.layout(mine); return Notes.shows(mine, "25篇") && list.getAdapter().getItemCount() == 21; });

        Notes.click(mine.findViewById(R.id.iv_current_plan_period));
        Notes.click(Screens.dialog().findViewById(R.id.tv_mine_note_current_period));
        // the header (with the period selector) only, and the empty view
        TestApp.waitFor(() -> { Notes.layout(mine); return empty.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1; });
    }
}
