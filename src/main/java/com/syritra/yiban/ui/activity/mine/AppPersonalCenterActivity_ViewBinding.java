/*
 * Connects the personal-center activity to its inflated layout: the constructor looks up each view
 * by resource ID, stores it in the activity's fields, and routes taps on thirteen views to the
 * activity's single onViewClicked handler. References to the clickable views are kept here so that
 * unbind can later detach their listeners and clear every field it set. The constructor must run
 * first, once the layout is in place, and unbind may run at most once afterwards.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;

public class AppPersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared, which unbind checks before doing anything else.
     */
    private AppPersonalCenterActivity target;

    /**
     * These thirteen fields each hold a view that received a click listener, so unbind can remove
     * those listeners without looking the views up again.
     */
    private View weChatNumView;
    private View weChatQrView;
    private View uploadQrView;
    private View phoneNumView;
    private View loginOutView;
    private View versionsTipView;
    private View identityAuthenticationView;
    private View accountCancellationView;
    /**
     * The five layout fields from here down exist only to hold listeners, because the activity has
     * no field of its own for those rows.
     */
    private View weChatNumLayoutView;
    private View weChatQrcodeLayoutView;
    private View phoneNumLayoutView;
    private View aboutYibanView;
    private View companyYibanView;

    /**
     * Must run on the main thread, once the views named below exist under source; any missing ID
     * or wrong view type stops construction with an exception, leaving the activity only partly
     * bound.
     */
    @UiThread
    public AppPersonalCenterActivity_ViewBinding(final AppPersonalCenterActivity target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is found once here, then cast into a typed
        // field, saved for unbind and given its listener.
        View view;
        // The quoted description only feeds the error message if the lookup fails; it has no
        // effect on a successful lookup.
        target.mPersonalPortraitIv = Utils.findRequiredViewAsType(source, R.id.iv_personal_center_head_portrait, "field 'mPersonalPortraitIv'", QCCircleImageView.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_nick_name, "field 'mNickNameTv'", TextView.class);
        // Found as a plain View first so that the same instance can be cast for the field and also
        // kept untyped for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_personal_center_wechat_num, "field 'mWeChatNumTv' and method 'onViewClicked'");
        target.mWeChatNumTv = Utils.castView(view, R.id.tv_personal_center_wechat_num, "field 'mWeChatNumTv'", TextView.class);
        weChatNumView = view;
        // The library's debouncing listener drops a second click that arrives before its reset
        // runs on the main thread, so a quick double tap calls onViewClicked once; all thirteen
        // listeners pass the tapped view through, so the activity must tell them apart by its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_center_wechat_qrcode, "field 'mWeChatQrIv' and method 'onViewClicked'");
        target.mWeChatQrIv = Utils.castView(view, R.id.iv_personal_center_wechat_qrcode, "field 'mWeChatQrIv'", ImageView.class);
        weChatQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center_upload_qrcode, "field 'mUploadQrTv' and method 'onViewClicked'");
        target.mUploadQrTv = Utils.castView(view, R.id.tv_personal_center_upload_qrcode, "field 'mUploadQrTv'", TextView.class);
        uploadQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center_phone_num, "field 'mPhoneNumTv' and method 'onViewClicked'");
        target.mPhoneNumTv = Utils.castView(view, R.id.tv_personal_center_phone_num, "field 'mPhoneNumTv'", TextView.class);
        phoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center_login_out, "field 'mLoginOutTv' and method 'onViewClicked'");
        target.mLoginOutTv = Utils.castView(view, R.id.tv_personal_center_login_out, "field 'mLoginOutTv'", TextView.class);
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center_versions_tip, "field 'mAppVersionsTipTv' and method 'onViewClicked'");
        target.mAppVersionsTipTv = Utils.castView(view, R.id.tv_personal_center_versions_tip, "field 'mAppVersionsTipTv'", TextView.class);
        versionsTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Typed as RelativeLayout, so the layout's view with this ID must be one, or the cast
        // fails.
        view = Utils.findRequiredView(source, R.id.rl_app_setting_identity_authentication, "field 'mIdentityAuthenticateRl' and method 'onViewClicked'");
        target.mIdentityAuthenticateRl = Utils.castView(view, R.id.rl_app_setting_identity_authentication, "field 'mIdentityAuthenticateRl'", RelativeLayout.class);
        identityAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three images, like the portrait and nickname, are bound for display only and get
        // no listener, so unbind clears their fields but has nothing else to undo.
        target.ivMinePhoneNext = Utils.findRequiredViewAsType(source, R.id.iv_mine_phone_number_next, "field 'ivMinePhoneNext'", ImageView.class);
        target.ivMineQrcodeNext = Utils.findRequiredViewAsType(source, R.id.iv_mine_wechat_qr_code, "field 'ivMineQrcodeNext'", ImageView.class);
        target.ivMineNumberNext = Utils.findRequiredViewAsType(source, R.id.iv_mine_wechat_number_next, "field 'ivMineNumberNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_app_setting_account_cancellation, "field 'rlAccountCancellation' and method 'onViewClicked'");
        target.rlAccountCancellation = Utils.castView(view, R.id.rl_app_setting_account_cancellation, "field 'rlAccountCancellation'", RelativeLayout.class);
        accountCancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is attached here; the row view is never written to an activity field, so
        // nothing in the activity holds it besides the layout itself.
        view = Utils.findRequiredView(source, R.id.rl_app_setting_wechat_num, "method 'onViewClicked'");
        weChatNumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_setting_wechat_qrcode, "method 'onViewClicked'");
        weChatQrcodeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_setting_phone_num, "method 'onViewClicked'");
        phoneNumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_setting_about_yiban, "method 'onViewClicked'");
        aboutYibanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_company_yiban, "method 'onViewClicked'");
        companyYibanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call once when the activity's views are being torn down; subclasses that override it must
     * call this version because of the CallSuper rule.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is nulled, so the rest of the method can still reach
        // the activity's fields.
        AppPersonalCenterActivity target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so if a later step throws, the binding still counts as
        // released.
        this.target = null;

        // Nulling these thirteen fields lets the activity drop its view references; code that
        // touches them after unbind will see null.
        target.mPersonalPortraitIv = null;
        target.mNickNameTv = null;
        target.mWeChatNumTv = null;
        target.mWeChatQrIv = null;
        target.mUploadQrTv = null;
        target.mPhoneNumTv = null;
        target.mLoginOutTv = null;
        target.mAppVersionsTipTv = null;
        target.mIdentityAuthenticateRl = null;
        target.ivMinePhoneNext = null;
        target.ivMineQrcodeNext = null;
        target.ivMineNumberNext = null;
        target.rlAccountCancellation = null;

        // Listener removal covers the same thirteen views that got listeners in the constructor;
        // each one is detached before its field is cleared, so stray later clicks cannot reach the
        // released activity.
        weChatNumView.setOnClickListener(null);
        weChatNumView = null;
        weChatQrView.setOnClickListener(null);
        weChatQrView = null;
        uploadQrView.setOnClickListener(null);
        uploadQrView = null;
        phoneNumView.setOnClickListener(null);
        phoneNumView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;
        versionsTipView.setOnClickListener(null);
        versionsTipView = null;
        identityAuthenticationView.setOnClickListener(null);
        identityAuthenticationView = null;
        accountCancellationView.setOnClickListener(null);
        accountCancellationView = null;
        weChatNumLayoutView.setOnClickListener(null);
        weChatNumLayoutView = null;
        weChatQrcodeLayoutView.setOnClickListener(null);
        weChatQrcodeLayoutView = null;
        phoneNumLayoutView.setOnClickListener(null);
        phoneNumLayoutView = null;
        aboutYibanView.setOnClickListener(null);
        aboutYibanView = null;
        // Last of the thirteen; after this the instance holds no views and no activity, and a new
        // binding is needed to wire the layout again.
        companyYibanView.setOnClickListener(null);
        companyYibanView = null;
    }
}
