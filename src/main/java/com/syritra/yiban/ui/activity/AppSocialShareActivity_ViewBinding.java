/*
 * Connects the activity's two share buttons: each is looked up, cast to Button, stored in the
 * activity field and given a click listener that calls onViewClicked. unbind reverses all of it.
 */
package com.syritra.yiban.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppSocialShareActivity_ViewBinding implements Unbinder {
  private AppSocialShareActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's button fields are cleared.
   */
  private View wechatView;
  private View weiboView;

  @UiThread
  public AppSocialShareActivity_ViewBinding(final AppSocialShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.social_share_wechat_bt, "field 'mSocialShareWechatBt' and method 'onViewClicked'");
    target.mSocialShareWechatBt = Utils.castView(view, R.id.social_share_wechat_bt, "field 'mSocialShareWechatBt'", Button.class);
    wechatView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap does
    // not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_share_webo_bt, "field 'mSocialShareWeboBt' and method 'onViewClicked'");
    target.mSocialShareWeboBt = Utils.castView(view, R.id.social_share_webo_bt, "field 'mSocialShareWeboBt'", Button.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSocialShareActivity target = this.target;
    // Calling unbind twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSocialShareWechatBt = null;
    target.mSocialShareWeboBt = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
