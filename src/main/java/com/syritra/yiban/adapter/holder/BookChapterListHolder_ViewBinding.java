/*
 * Binds the eight view fields of BookChapterListHolder from an inflated row and clears them again.
 * The constructor looks up each view by id and expected type, and unbind nulls the same fields so
 * the holder stops referencing the views. unbind can succeed only once per binding.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

import pl.droidsonroids.gif.GifImageView;

public class BookChapterListHolder_ViewBinding implements Unbinder {

  private BookChapterListHolder target;

  @UiThread
  public BookChapterListHolder_ViewBinding(BookChapterListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error message.
    target.mPlayFrequencyIv = Utils
        .findRequiredViewAsType(source, R.id.iv_listen_chapter_play_frequency,
            "field 'mPlayFrequencyIv'", GifImageView.class);
    target.mSeriesNumberTv = Utils.findRequiredViewAsType(source,R.id.tv_book_chapter_series_number,"field 'mSeriesNumberTv'",TextView.class);
    target.mChapterNameTv = Utils.findRequiredViewAsType(source,R.id.tv_listen_book_chapter_name,"field 'mChapterNameTv'",TextView.class);
    target.mChapterDurationTv = Utils.findRequiredViewAsType(source,R.id.tv_listen_book_chapter_duration,"field 'mChapterDurationTv'",TextView.class);
    target.mPlayCountsTv = Utils.findRequiredViewAsType(source,R.id.tv_listen_book_chapter_counts,"field 'mPlayCountsTv'",TextView.class);
    target.mPlayDetailsLl = Utils.findRequiredViewAsType(source,R.id.ll_listen_book_play_details,"field 'mPlayDetailsLl'",LinearLayout.class);
    target.mPlayDoneTv = Utils.findRequiredViewAsType(source,R.id.tv_listen_book_chapter_done,"field 'mPlayDoneTv'",TextView.class);
    target.mPlayingPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_book_playing_pause,"field 'mPlayingPauseIv'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChapterListHolder target = this.target;
    // A second call finds target already null and throws, so the fields are cleared exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPlayFrequencyIv = null;
    target.mSeriesNumberTv = null;
    target.mChapterNameTv = null;
    target.mChapterDurationTv = null;
    target.mPlayCountsTv = null;
    target.mPlayDetailsLl = null;
    target.mPlayDoneTv = null;
    target.mPlayingPauseIv = null;
  }
}
