/*
 * Connects an EggsPeriodsListHolder to its item view. The constructor finds nine views by id,
 * checks each against its expected type and stores them in the holder's fields. unbind sets the
 * same fields back to null so the holder no longer references the view.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

import pl.droidsonroids.gif.GifImageView;

public class EggsPeriodsListHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so it marks whether the bindings are still active.
   */
  private EggsPeriodsListHolder target;

  @UiThread
  public EggsPeriodsListHolder_ViewBinding(EggsPeriodsListHolder target, View source) {
    this.target = target;

    // This view must be a GifImageView because the holder later casts its drawable to a
    // GifDrawable. A missing id or wrong type for any of the nine views throws here, when the view
    // is connected, rather than later when data is bound.
    target.mPlayFrequencyIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_chapter_play_frequency, "field 'mPlayFrequencyIv'", GifImageView.class);
    target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'pbVideoLoading'", ProgressBar.class);
    target.mSeriesNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_series_number, "field 'mSeriesNumberTv'", TextView.class);
    target.mEggsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_name, "field 'mEggsNameTv'", TextView.class);
    target.mChapterDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_duration, "field 'mChapterDurationTv'", TextView.class);
    target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_counts, "field 'mPlayCountsTv'", TextView.class);
    target.mPlayDetailsLl = Utils.findRequiredViewAsType(source, R.id.ll_listen_book_play_details, "field 'mPlayDetailsLl'", LinearLayout.class);
    target.mPlayDoneTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_done, "field 'mPlayDoneTv'", TextView.class);
    target.mPlayingPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_book_playing_pause, "field 'mPlayingPauseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EggsPeriodsListHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayFrequencyIv = null;
    target.pbVideoLoading = null;
    target.mSeriesNumberTv = null;
    target.mEggsNameTv = null;
    target.mChapterDurationTv = null;
    target.mPlayCountsTv = null;
    target.mPlayDetailsLl = null;
    target.mPlayDoneTv = null;
    target.mPlayingPauseIv = null;
  }
}
