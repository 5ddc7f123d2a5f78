/*
 * Binds the sign-in activity's five view fields from the inflated hierarchy and sends clicks on
 * the reminder icon and the sign button to its onViewClicked. Those two views are also kept here
 * so unbind can remove their listeners. unbind clears the target, its fields and the listeners,
 * and a second call throws.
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
import com.syritra.yiban.widget.SigninView;

/**
 * Description:签到页面
 */
public class HomeSignedActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private HomeSignedActivity target;

  /**
   * Stored only so unbind can detach the click listener; signButtonView below serves the same
   * purpose.
   */
  private View remindView;

  private View signButtonView;

  @UiThread
  public HomeSignedActivity_ViewBinding(final HomeSignedActivity target, View source) {
    this.target = target;

    View view;
    target.signinView = Utils.findRequiredViewAsType(source, R.id.signedView, "field 'signinView'", SigninView.class);
    target.mCurrentCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_home_signed_current_credit, "field 'mCurrentCreditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_signed_in_remind, "field 'mSignedRemindBtn' and method 'onViewClicked'");
    target.mSignedRemindBtn = Utils.castView(view, R.id.iv_home_signed_in_remind, "field 'mSignedRemindBtn'", ImageView.class);
    remindView = view;
    // Both listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSignedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'mSignedCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'mSignedBtn' and method 'onViewClicked'");
    target.mSignedBtn = Utils.castView(view, R.id.tv_button, "field 'mSignedBtn'", TextView.class);
    signButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local first, because the field is cleared before the target's fields are
    // nulled.
    HomeSignedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signinView = null;
    target.mCurrentCreditTv = null;
    target.mSignedRemindBtn = null;
    target.mSignedCountTv = null;
    target.mSignedBtn = null;

    // Removes the listeners, which capture the activity, so the views stop referencing it.
    remindView.setOnClickListener(null);
    remindView = null;
    signButtonView.setOnClickListener(null);
    signButtonView = null;
  }
}
