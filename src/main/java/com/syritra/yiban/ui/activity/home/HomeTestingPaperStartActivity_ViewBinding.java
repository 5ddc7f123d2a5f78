/*
 * Connects HomeTestingPaperStartActivity's annotated fields to the views in its layout and routes
 * clicks on the start image to onBtnClick. The constructor looks up each view by id in source and
 * fails if one is missing or has the wrong type. unbind reverses this by nulling the fields and
 * removing the click listener.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomeTestingPaperStartActivity_ViewBinding implements Unbinder {
  private HomeTestingPaperStartActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View startButton;

  @UiThread
  public HomeTestingPaperStartActivity_ViewBinding(final HomeTestingPaperStartActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvAppHomeTestingPaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_paper_title, "field 'mTvAppHomeTestingPaperTitle'", TextView.class);
    target.mTvAppHomeTestingPaperHint = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_paper_hint, "field 'mTvAppHomeTestingPaperHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_app_home_testing_paper_start, "field 'mIvAppHomeTestingPaperStart' and method 'onBtnClick'");
    target.mIvAppHomeTestingPaperStart = Utils.castView(view, R.id.iv_app_home_testing_paper_start, "field 'mIvAppHomeTestingPaperStart'", ImageView.class);
    startButton = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which limits double taps on the start image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.mTvAppHomeTestingCountdown = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_countdown, "field 'mTvAppHomeTestingCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTestingPaperStartActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppHomeTestingPaperTitle = null;
    target.mTvAppHomeTestingPaperHint = null;
    target.mIvAppHomeTestingPaperStart = null;
    target.mTvAppHomeTestingCountdown = null;

    startButton.setOnClickListener(null);
    startButton = null;
  }
}
