/*
 * Looks up every view of one note row by its resource id and stores each in the matching field of
 * a HomeBookNoteAdapter.ViewHolder, including a PreviewPicturesLayout for the note's images.
 * unbind later sets those same fields back to null. The constructor must run before the holder's
 * fields are read, and the binding keeps a reference to its holder until unbind clears it. Calling
 * unbind twice throws.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.imagepreview.widget.PreviewPicturesLayout;

public class HomeBookNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind, so a null value marks a binding that was
   * already released.
   */
  private HomeBookNoteAdapter.ViewHolder target;

  @UiThread
  public HomeBookNoteAdapter$ViewHolder_ViewBinding(HomeBookNoteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // class, and the quoted field name appears in the error message.
    target.mNotePortraitIv = Utils.findRequiredViewAsType(source, R.id.iv_book_note_display_head_portrait, "field 'mNotePortraitIv'", QCCircleImageView.class);
    target.mNoteAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_book_note_display_author, "field 'mNoteAuthorTv'", TextView.class);
    target.mNoteTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_book_note_display_public_time, "field 'mNoteTimeTv'", TextView.class);
    target.mNoteTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_book_note_display_note_title, "field 'mNoteTitleTv'", TextView.class);
    target.mNoteContentTv = Utils.findRequiredViewAsType(source, R.id.tv_book_note_display_note_content, "field 'mNoteContentTv'", TextView.class);
    // The image area must be a PreviewPicturesLayout in the inflated layout, or this lookup
    // throws.
    target.mNoteImagePpl = Utils.findRequiredViewAsType(source, R.id.ppl_note_display_note_images, "field 'mNoteImagePpl'", PreviewPicturesLayout.class);
    target.mNoteLikeStateLl = Utils.findRequiredViewAsType(source, R.id.ll_note_display_like_state, "field 'mNoteLikeStateLl'", LinearLayout.class);
    target.mNoteLikeStateIv = Utils.findRequiredViewAsType(source, R.id.iv_book_note_display_like_states, "field 'mNoteLikeStateIv'", ImageView.class);
    target.mNoteLikeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_book_note_display_like_counts, "field 'mNoteLikeCountTv'", TextView.class);
    target.mNoteShareLl = Utils.findRequiredViewAsType(source, R.id.ll_note_display_share, "field 'mNoteShareLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookNoteAdapter.ViewHolder target = this.target;
    // Reaching this with a null target means unbind was already called once, so the repeat fails
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call trips the check above.
    this.target = null;

    // Each view field is nulled so the holder no longer keeps the row's views reachable through
    // these references.
    target.mNotePortraitIv = null;
    target.mNoteAuthorTv = null;
    target.mNoteTimeTv = null;
    target.mNoteTitleTv = null;
    target.mNoteContentTv = null;
    target.mNoteImagePpl = null;
    target.mNoteLikeStateLl = null;
    target.mNoteLikeStateIv = null;
    target.mNoteLikeCountTv = null;
    target.mNoteShareLl = null;
  }
}
