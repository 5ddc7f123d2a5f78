/*
 * Assigns the six required views of the account-deletion layout to AccountCancellationActivity's
 * fields. A missing id or wrong widget type fails during construction. No listeners are attached
 * here; the activity sets its own in initViews. unbind nulls the fields and refuses a second call.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AccountCancellationActivity_ViewBinding implements Unbinder {
  private AccountCancellationActivity target;

  @UiThread
  public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target, View source) {
    this.target = target;

    // Each lookup's description string names the field, so a failure message identifies which
    // binding broke.
    target.llAccountStatus = Utils.findRequiredViewAsType(source, R.id.ll_account_status, "field 'llAccountStatus'", LinearLayout.class);
    target.clCancellation = Utils.findRequiredViewAsType(source, R.id.cl_cancellation, "field 'clCancellation'", ConstraintLayout.class);
    target.tvAccountDesc = Utils.findRequiredViewAsType(source, R.id.tv_account_desc, "field 'tvAccountDesc'", TextView.class);
    target.ivCancellationAgree = Utils.findRequiredViewAsType(source, R.id.iv_cancellation_agree, "field 'ivCancellationAgree'", ImageView.class);
    target.tvAccountCancellation = Utils.findRequiredViewAsType(source, R.id.tv_account_cancellation, "field 'tvAccountCancellation'", TextView.class);
    target.etCancellationReason = Utils.findRequiredViewAsType(source, R.id.et_cancellation_reason, "field 'etCancellationReason'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountCancellationActivity target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared after target, which makes a second pass impossible even if this one
    // throws midway.
    target.llAccountStatus = null;
    target.clCancellation = null;
    target.tvAccountDesc = null;
    target.ivCancellationAgree = null;
    target.tvAccountCancellation = null;
    target.etCancellationReason = null;
  }
}
