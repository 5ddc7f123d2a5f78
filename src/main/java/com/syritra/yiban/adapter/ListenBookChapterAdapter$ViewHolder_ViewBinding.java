/*
 * Connects the eleven view fields of a chapter row holder to the views in the row layout, and
 * clears them again. The constructor finds each view by id under the source view and writes it
 * into the holder's package-visible fields. unbind nulls every field and drops the holder
 * reference. It must run after construction and only once.
 */
package com.syritra.yiban.adapter;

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

public class ListenBookChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListenBookChapterAdapter.ViewHolder target;

  @UiThread
  public ListenBookChapterAdapter$ViewHolder_ViewBinding(ListenBookChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's lookup throws an IllegalStateException carrying the quoted field text if the
    // id is absent from the layout. It also throws if the view cannot be cast to the given class,
    // so a layout change here surfaces at row creation.
    target.mPlayProgress = Utils.findRequiredViewAsType(source, R.id.pb_listen_chapter_progress, "field 'mPlayProgress'", ProgressBar.class);
    target.mPlayFrequencyIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_chapter_play_frequency, "field 'mPlayFrequencyIv'", GifImageView.class);
    target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'pbVideoLoading'", ProgressBar.class);
    target.mChapterNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_name, "field 'mChapterNameTv'", TextView.class);
    target.mChapterDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_duration, "field 'mChapterDurationTv'", TextView.class);
    target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_counts, "field 'mPlayCountsTv'", TextView.class);
    target.mPlayDetailsLl = Utils.findRequiredViewAsType(source, R.id.ll_listen_book_play_details, "field 'mPlayDetailsLl'", LinearLayout.class);
    target.mChapterContentTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_content, "field 'mChapterContentTv'", TextView.class);
    target.mPlayingPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_book_playing_pause, "field 'mPlayingPauseIv'", ImageView.class);
    // The two dividers are plain View fields, so they are looked up without a type check.
    target.mWhiteDivider = Utils.findRequiredView(source, R.id.divider_white, "field 'mWhiteDivider'");
    target.mGrayDivider = Utils.findRequiredView(source, R.id.divider_gray, "field 'mGrayDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenBookChapterAdapter.ViewHolder target = this.target;
    // The holder reference is nulled on the first call, which makes a second call fail here
    // instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayProgress = null;
    target.mPlayFrequencyIv = null;
    target.pbVideoLoading = null;
    target.mChapterNameTv = null;
    target.mChapterDurationTv = null;
    target.mPlayCountsTv = null;
    target.mPlayDetailsLl = null;
    target.mChapterContentTv = null;
    target.mPlayingPauseIv = null;
    target.mWhiteDivider = null;
    target.mGrayDivider = null;
  }
}
