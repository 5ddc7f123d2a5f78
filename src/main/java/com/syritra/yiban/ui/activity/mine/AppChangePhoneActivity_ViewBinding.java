/*
 * Connects AppChangePhoneActivity's annotated fields to views found under a source view and wires
 * five clickable views to its onViewClicked. The constructor looks each id up as required, casts
 * it to the field's type and assigns it, keeping the clickable views so unbind can clear them
 * later. unbind releases every field and listener and may succeed only once per binding.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCClearEditText;
import com.syritra.yiban.baselibrary.widgets.VerifyCodeEditText;

public class AppChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private AppChangePhoneActivity target;

  /**
   * The five clickable views are held only so unbind can remove their listeners.
   */
  private View viewChangePhoneNum;

  private View viewGetVerifyCode;

  private View viewVerifyCodeNext;

  private View viewResendVerifyCode;

  private View viewNewPhoneNumNext;

  @UiThread
  public AppChangePhoneActivity_ViewBinding(final AppChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from source
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.mShowCurrentPhoneInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_app_show_current_phone_info, "field 'mShowCurrentPhoneInfoLl'", LinearLayout.class);
    target.mCurrentPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_app_current_phone_number, "field 'mCurrentPhoneNumTv'", TextView.class);
    // Each clickable view is looked up once, cast into its field, kept, and given a listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_app_change_current_phone_num, "field 'mChangePhoneNumTv' and method 'onViewClicked'");
    target.mChangePhoneNumTv = Utils.castView(view, R.id.tv_app_change_current_phone_num, "field 'mChangePhoneNumTv'", TextView.class);
    viewChangePhoneNum = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInputVerifyCodeLl = Utils.findRequiredViewAsType(source, R.id.ll_app_input_verify_code, "field 'mInputVerifyCodeLl'", LinearLayout.class);
    target.mSendCurrentPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_app_send_current_phone, "field 'mSendCurrentPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_app_resend_verify_code, "field 'mResendVerifyCodeTv' and method 'onViewClicked'");
    target.mResendVerifyCodeTv = Utils.castView(view, R.id.tv_app_resend_verify_code, "field 'mResendVerifyCodeTv'", TextView.class);
    viewResendVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_phone_verify_code_next, "field 'mVerifyCodeNextTv' and method 'onViewClicked'");
    target.mVerifyCodeNextTv = Utils.castView(view, R.id.tv_app_phone_verify_code_next, "field 'mVerifyCodeNextTv'", TextView.class);
    viewVerifyCodeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.vcet_app_input_verify_code, "field 'mInputVerifyCode'", VerifyCodeEditText.class);
    target.mInputNewPhoneNumLl = Utils.findRequiredViewAsType(source, R.id.ll_app_input_new_phone_num, "field 'mInputNewPhoneNumLl'", LinearLayout.class);
    target.mInputNewPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_app_input_new_phone_num, "field 'mInputNewPhoneNumEt'", QCClearEditText.class);
    target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_app_input_verify_code, "field 'mInputVerifyCodeEt'", QCClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_app_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onViewClicked'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.tv_app_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_new_phone_num_next, "field 'mNewPhoneNumNextTv' and method 'onViewClicked'");
    target.mNewPhoneNumNextTv = Utils.castView(view, R.id.tv_app_new_phone_num_next, "field 'mNewPhoneNumNextTv'", TextView.class);
    viewNewPhoneNumNext = view;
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
    AppChangePhoneActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mShowCurrentPhoneInfoLl = null;
    target.mCurrentPhoneNumTv = null;
    target.mChangePhoneNumTv = null;
    target.mInputVerifyCodeLl = null;
    target.mSendCurrentPhoneTv = null;
    target.mResendVerifyCodeTv = null;
    target.mVerifyCodeNextTv = null;
    target.mInputVerifyCode = null;
    target.mInputNewPhoneNumLl = null;
    target.mInputNewPhoneNumEt = null;
    target.mInputVerifyCodeEt = null;
    target.mGetVerifyCodeTv = null;
    target.mNewPhoneNumNextTv = null;

    // Listeners are detached from the kept views before those references are dropped.
    viewChangePhoneNum.setOnClickListener(null);
    viewChangePhoneNum = null;
    viewResendVerifyCode.setOnClickListener(null);
    viewResendVerifyCode = null;
    viewVerifyCodeNext.setOnClickListener(null);
    viewVerifyCodeNext = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewNewPhoneNumNext.setOnClickListener(null);
    viewNewPhoneNumNext = null;
  }
}
