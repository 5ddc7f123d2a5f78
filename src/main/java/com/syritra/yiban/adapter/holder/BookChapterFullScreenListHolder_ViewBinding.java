/*
 * Connects a BookChapterFullScreenListHolder to its item view. The constructor finds the four
 * views by id and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class BookChapterFullScreenListHolder_ViewBinding implements Unbinder {
  private BookChapterFullScreenListHolder target;

  @UiThread
  public BookChapterFullScreenListHolder_ViewBinding(BookChapterFullScreenListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must hold all four views.
    target.mChapterCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_book_video_chapter_cover, "field 'mChapterCoverIv'", ImageView.class);
    target.mChapterNameTv = Utils.findRequiredViewAsType(source, R.id.tv_book_video_chapter_name, "field 'mChapterNameTv'", TextView.class);
    target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_book_video_chapter_read_counts, "field 'mPlayCountsTv'", TextView.class);
    target.mChapterDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_book_video_chapter_duration, "field 'mChapterDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChapterFullScreenListHolder target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterCoverIv = null;
    target.mChapterNameTv = null;
    target.mPlayCountsTv = null;
    target.mChapterDurationTv = null;
  }
}
