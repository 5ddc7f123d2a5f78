/*
 * Binds a HomeIndexFragment's view fields to views found by id under a root view, and sends clicks
 * on the search row and the message-push container to the fragment's onViewClicked through
 * debouncing listeners. The constructor does every lookup and listener setup at once. unbind
 * clears those fields and removes both listeners, and works only once.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class HomeIndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private HomeIndexFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View searchLlView;

  private View messagePushRlView;

  @UiThread
  public HomeIndexFragment_ViewBinding(final HomeIndexFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not the given
    // type; the quoted string names the field in that error.
    target.mTabPageIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_app_home_navigation, "field 'mTabPageIndicator'", TabPagerIndicator.class);
    target.mHomeContentVp = Utils.findRequiredViewAsType(source, R.id.vp_app_home_content, "field 'mHomeContentVp'", ViewPager.class);
    target.mSearchInputTv = Utils.findRequiredViewAsType(source, R.id.et_app_home_search_input, "field 'mSearchInputTv'", TextView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.iv_app_home_search_icon, "field 'mSearchIv'", ImageView.class);
    // Found as a plain View first because the same view both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_app_home_search, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.ll_app_home_search, "field 'mSearchLl'", LinearLayout.class);
    searchLlView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls onViewClicked
    // once; both clickable views share that method, which gets the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_app_home_message_push_counts, "field 'mMessageCountsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_app_home_message_push, "field 'mMessagePushRl' and method 'onViewClicked'");
    target.mMessagePushRl = Utils.castView(view, R.id.fl_app_home_message_push, "field 'mMessagePushRl'", RelativeLayout.class);
    messagePushRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPageIndicator = null;
    target.mHomeContentVp = null;
    target.mSearchInputTv = null;
    target.mSearchIv = null;
    target.mSearchLl = null;
    target.mMessageCountsTv = null;
    target.mMessagePushRl = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    messagePushRlView.setOnClickListener(null);
    messagePushRlView = null;
  }
}
