/*
 * Drives a note carrying three images from the StubServer state through the book page's note list
 * into the image previewer. It checks that the previewer starts at the tapped image and that its
 * page counter follows a page change. The server state is edited before home opens, so the note
 * list loads the added images. Each screen is reached through Pay.next, which builds the activity
 * the previous one started.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.ImagePreviewerActivity;
import com.syritra.yiban.ui.fragment.HomeListenBookNoteFragment;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A note's images open in ImagePreviewerActivity at the tapped one, paged. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void tappingANotesSecondImageOpensThePreviewThereAndPagesOn() throws Exception {
        Screens.login(10001);
        String img = StubServer.baseUrl() + "media/img/note-";
        // The images are appended to note 1's content before any screen loads, so the list fetched
        // later already holds all three, named note-1.png to note-3.png.
        StubServer.withState(s -> {
            State.Note n = s.notes.get(1L);
            for (int i = 1; i <= 3; i++) {
                n.content.add(State.jo("type", "image", "content", img + i + ".png"));
            }
        });
        Activity home = Pay.home();
        Navigator.openUrl(home, "yiban://bookinfo?bookId=1");
        Activity book = Pay.next(home).get();
        book.findViewById(R.id.ll_app_listen_book_note_list).performClick();
        Dialog notes = Pay.dialog(book, HomeListenBookNoteFragment.class).getDialog();
        // The grid fills from the server reply some time after the dialog opens; clicking before
        // its count reaches 3 could hit a child that does not exist yet.
        Pay.waitFor(() -> notes.findViewById(R.id.gv_note_display_note_images) != null
                && ((GridView) notes.findViewById(R.id.gv_note_display_note_images)).getCount() == 3);
        GridView grid = notes.findViewById(R.id.gv_note_display_note_images);
        // Position 1 is the second image, so the previewer is expected to start at index 1 rather
        // than 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Activity preview = Pay.next(book).get();
        assertTrue(preview instanceof ImagePreviewerActivity);
        ViewPager pager = preview.findViewById(R.id.vp_preview_img);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Lets the page-change callback run before the counter is read; item 2 of 3 is expected to
        // read 3/3 because the counter counts from one.
        com.syritra.yiban.Screens.run(100);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_preview_img_order)).getText().toString());
    }
}
