/*
 * Connects HomeWeekRecommendHolder's annotated fields to views found inside source, and routes
 * clicks on the card and the listening area to onViewClicked. unbind reverses this. The two
 * clickable views are kept in fields so unbind can remove their listeners.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class HomeWeekRecommendHolder_ViewBinding implements Unbinder {
  private HomeWeekRecommendHolder holder;

  private View listeningView;

  private View weeklyBookView;

  @UiThread
  public HomeWeekRecommendHolder_ViewBinding(final HomeWeekRecommendHolder holder, View source) {
    this.holder = holder;

    // Each required lookup throws if the view is missing or has another type, and names the field
    // in its message.
    holder.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.riv_weekly_recommend_book_img, "field 'mBookCoverIv'", RoundImageView.class);
    holder.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_app_weekly_recommend_book_name, "field 'mBookNameTv'", TextView.class);
    holder.mBookDescTv = Utils.findRequiredViewAsType(source, R.id.tv_app_weekly_recommend_book_desc, "field 'mBookDescTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_app_home_weekly_listening, "field 'mListeningLl' and method 'onViewClicked'");
    holder.mListeningLl = Utils.castView(view, R.id.ll_app_home_weekly_listening, "field 'mListeningLl'", LinearLayout.class);
    listeningView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onViewClicked(clickedView);
      }
    });
    holder.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_app_weekly_book_play_counts, "field 'mPlayCountsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_weekly_recommend_book, "field 'mWeeklyBookCv' and method 'onViewClicked'");
    holder.mWeeklyBookCv = Utils.castView(view, R.id.cv_weekly_recommend_book, "field 'mWeeklyBookCv'", CardView.class);
    weeklyBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call clears holder.
    HomeWeekRecommendHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing the fields and the listeners drops the references to the views and stops clicks
    // from reaching the holder after unbinding.
    holder.mBookCoverIv = null;
    holder.mBookNameTv = null;
    holder.mBookDescTv = null;
    holder.mListeningLl = null;
    holder.mPlayCountsTv = null;
    holder.mWeeklyBookCv = null;

    listeningView.setOnClickListener(null);
    listeningView = null;
    weeklyBookView.setOnClickListener(null);
    weeklyBookView = null;
  }
}
