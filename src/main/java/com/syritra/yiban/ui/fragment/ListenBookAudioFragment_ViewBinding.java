package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.PlayerSeekBar;

/**
 * Binds the fragment's views and click handlers by id, and undoes both in unbind. Each clickable
 * view keeps its own field so unbind can detach its listener.
 */
public class ListenBookAudioFragment_ViewBinding implements Unbinder {
  private ListenBookAudioFragment target;

  private View playPreviousView;

  private View playPauseView;

  private View playNextView;

  private View playBackView;

  private View playForwardView;

  @UiThread
  public ListenBookAudioFragment_ViewBinding(final ListenBookAudioFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // layout must therefore contain every bound id.
    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_app_listen_book_audio_cover, "field 'mBookCoverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_listen_book_play_audio_previous, "field 'mPlayPreviousIv' and method 'onViewClicked'");
    target.mPlayPreviousIv = Utils.castView(view, R.id.iv_listen_book_play_audio_previous, "field 'mPlayPreviousIv'", ImageView.class);
    playPreviousView = view;
    // Debounced, so a second tap posted before the first is handled is ignored. All five buttons
    // route to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen_book_playing_audio, "field 'mPlayPauseIv' and method 'onViewClicked'");
    target.mPlayPauseIv = Utils.castView(view, R.id.iv_listen_book_playing_audio, "field 'mPlayPauseIv'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen_book_play_audio_next, "field 'mPlayNextIv' and method 'onViewClicked'");
    target.mPlayNextIv = Utils.castView(view, R.id.iv_listen_book_play_audio_next, "field 'mPlayNextIv'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen_book_audio_back_time, "field 'mPlayBackIv' and method 'onViewClicked'");
    target.mPlayBackIv = Utils.castView(view, R.id.iv_listen_book_audio_back_time, "field 'mPlayBackIv'", ImageView.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar, cover and speed views get no click listener, so no reference is kept for them.
    target.mPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_listen_book_audio_progress_bar, "field 'mPlayerSeekBar'", PlayerSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_listen_book_audio_forward_time, "field 'mPlayForwardIv' and method 'onViewClicked'");
    target.mPlayForwardIv = Utils.castView(view, R.id.iv_listen_book_audio_forward_time, "field 'mPlayForwardIv'", ImageView.class);
    playForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'pbVideoLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenBookAudioFragment target = this.target;
    // A second unbind throws. target is cleared first so that check holds on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. Code that runs later must check them, as
    // updateNetSpeed does.
    target.mBookCoverIv = null;
    target.mPlayPreviousIv = null;
    target.mPlayPauseIv = null;
    target.mPlayNextIv = null;
    target.mPlayBackIv = null;
    target.mPlayerSeekBar = null;
    target.mPlayForwardIv = null;
    target.tvNetSpeed = null;
    target.pbVideoLoading = null;

    playPreviousView.setOnClickListener(null);
    playPreviousView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
    playForwardView.setOnClickListener(null);
    playForwardView = null;
  }
}
