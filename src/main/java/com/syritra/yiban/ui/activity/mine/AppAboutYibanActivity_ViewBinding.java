/*
 * Assigns AppAboutYibanActivity's four required views and sends taps on the update-version text to
 * onViewClicked through a debouncing listener. The tapped view is also kept in updateVersionView,
 * so unbind can detach its listener after the activity's fields have been nulled. A missing id or
 * wrong widget type fails in the constructor. unbind throws if called a second time.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppAboutYibanActivity_ViewBinding implements Unbinder {
  private AppAboutYibanActivity target;

  /**
   * Kept apart from target.mUpdateNewVersionTv so the listener can still be removed after that
   * field is cleared.
   */
  private View updateVersionView;

  @UiThread
  public AppAboutYibanActivity_ViewBinding(final AppAboutYibanActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_mine_current_version, "field 'mCurrentVersionTv'", TextView.class);
    // findRequiredView and castView are used because the raw View is needed both for the typed
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_app_mine_update_new_version, "field 'mUpdateNewVersionTv' and method 'onViewClicked'");
    target.mUpdateNewVersionTv = Utils.castView(view, R.id.tv_app_mine_update_new_version, "field 'mUpdateNewVersionTv'", TextView.class);
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNewCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_mine_now_current_version, "field 'mNewCurrentVersionTv'", TextView.class);
    target.mUserPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_app_mine_user_and_privacy, "field 'mUserPrivacyTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AppAboutYibanActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentVersionTv = null;
    target.mUpdateNewVersionTv = null;
    target.mNewCurrentVersionTv = null;
    target.mUserPrivacyTv = null;

    // Detaching the listener stops late taps from calling onViewClicked on an unbound activity.
    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
  }
}
