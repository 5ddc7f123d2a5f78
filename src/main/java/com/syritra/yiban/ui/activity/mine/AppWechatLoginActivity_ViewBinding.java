/*
 * Binds AppWechatLoginActivity's views with ButterKnife. The constructor looks up five required
 * views in the source view and casts them into the activity's fields. Clicks on four of them go
 * through debouncing listeners into the single target.onViewClicked. Those four views are also
 * kept in private fields so unbind can later remove their listeners. unbind may run only once, and
 * it clears both the activity fields and those listeners.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppWechatLoginActivity_ViewBinding implements Unbinder {
    private AppWechatLoginActivity target;
    /**
     * Kept only so unbind can detach the click listener; the activity's own fields are nulled
     * separately.
     */
    private View loginCancelView;
    private View phoneLoginView;
    private View wechatLoginView;
    private View glanceOverView;

    @UiThread
    public AppWechatLoginActivity_ViewBinding(AppWechatLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the quoted text names the field and method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.iv_app_mine_login_cancel, "field 'mLoginCancelIv' and method 'onViewClicked'");
        target.mLoginCancelIv = Utils.castView(view, R.id.iv_app_mine_login_cancel, "field 'mLoginCancelIv'", ImageView.class);
        loginCancelView = view;
        // All four clickable views share target.onViewClicked, so that method must tell them apart
        // by the passed view's id; DebouncingOnClickListener collapses rapid repeat taps into one
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_mine_phone_login, "field 'mPhoneLoginLl' and method 'onViewClicked'");
        target.mPhoneLoginLl = Utils.castView(view, R.id.ll_app_mine_phone_login, "field 'mPhoneLoginLl'", LinearLayout.class);
        phoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_mine_wechat_login, "field 'mWechatLoginLl' and method 'onViewClicked'");
        target.mWechatLoginLl = Utils.castView(view, R.id.ll_app_mine_wechat_login, "field 'mWechatLoginLl'", LinearLayout.class);
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_mine_glance_over, "field 'mGlanceOverTv' and method 'onViewClicked'");
        target.mGlanceOverTv = Utils.castView(view, R.id.tv_app_mine_glance_over, "field 'mGlanceOverTv'", TextView.class);
        glanceOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The protocol text is bound without a click listener, so it has no private field and
        // nothing to detach in unbind.
        target.mUserProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_app_mine_user_protocol, "field 'mUserProtocolTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppWechatLoginActivity target = this.target;
        // A second unbind fails here instead of touching already-nulled fields; target is cleared
        // before the work so later calls hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginCancelIv = null;
        target.mPhoneLoginLl = null;
        target.mWechatLoginLl = null;
        target.mGlanceOverTv = null;
        target.mUserProtocolTv = null;

        // Listeners are removed as well as references dropped, because each anonymous listener
        // captures the activity through target.
        loginCancelView.setOnClickListener(null);
        loginCancelView = null;
        phoneLoginView.setOnClickListener(null);
        phoneLoginView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        glanceOverView.setOnClickListener(null);
        glanceOverView = null;
    }
}
