/*
 * Connects the bind-phone activity's fields to views in its layout and routes clicks to its
 * handler, in the style of ButterKnife. The constructor looks up each id in the source view,
 * assigns it to the matching field on the target, and attaches a debouncing click listener that
 * calls onViewClicked(View). The three clickable views are also kept here so that unbind can
 * detach their listeners. unbind then nulls every field, and calling it a second time throws.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppMineBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AppMineBindPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View getVerifyCodeView;
    private View loginIntoView;
    private View backView;

    @UiThread
    public AppMineBindPhoneActivity_ViewBinding(final AppMineBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups fail when the id is missing from the source view or has
        // the wrong type, so a layout change surfaces here.
        target.mInputPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_app_mine_input_phone_num, "field 'mInputPhoneNumEt'", EditText.class);
        target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_app_mine_input_verify_code, "field 'mInputVerifyCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_app_mine_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onViewClicked'");
        target.mGetVerifyCodeTv = Utils.castView(view, R.id.tv_app_mine_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
        getVerifyCodeView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a double
        // tap cannot fire two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_mine_login_into, "field 'mLoginIntoTv' and method 'onViewClicked'");
        target.mLoginIntoTv = Utils.castView(view, R.id.tv_app_mine_login_into, "field 'mLoginIntoTv'", TextView.class);
        loginIntoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
        target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
        backView = view;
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
        AppMineBindPhoneActivity target = this.target;
        // Unbinding twice throws rather than failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputPhoneNumEt = null;
        target.mInputVerifyCodeEt = null;
        target.mGetVerifyCodeTv = null;
        target.mLoginIntoTv = null;
        target.icon_back = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the target.
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        loginIntoView.setOnClickListener(null);
        loginIntoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
