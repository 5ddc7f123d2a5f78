/*
 * Runs the login screen. Stored user data is cleared on create, a WeChat authorization request is
 * sent, and the code that comes back through onNewIntent is passed to the presenter. A
 * WX_LOGIN_INFO result in onData saves the session, reports the push id, dispatches login events
 * and closes the screen. An error code 431 in onError saves the returned user and opens phone
 * binding with request code 111. The protocol line gets two colored, clickable spans that open
 * local HTML pages. initViews creates the WeChat API and registers a receiver, and onDestroy
 * unregisters it.
 */
package com.syritra.yiban.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.present.mine.LoginAccountPresent;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.mine.ILoginAccountView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class AppWechatLoginActivity extends BaseActivity<LoginAccountPresent>  implements ILoginAccountView {
    private SpannableString protocolText;
    @BindView(R.id.ll_app_mine_wechat_login)
    LinearLayout mWechatLoginLl;
    @BindView(R.id.ll_app_mine_phone_login)
    LinearLayout mPhoneLoginLl;
    @BindView(R.id.iv_app_mine_login_cancel)
    ImageView mLoginCancelIv;
    @BindView(R.id.tv_app_mine_user_protocol)
    TextView mUserProtocolTv;
    @BindView(R.id.tv_app_mine_glance_over)
    TextView mGlanceOverTv;

    /**
     * Registered in initWxApi and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws, so initViews must have run first.
     */
    private BroadcastReceiver wxRegisterReceiver;
    private IWXAPI wxApi;

    private String oauthCode;
    private String platform = "2";
    private String appVersion = "1.4.7";

    @Override
    public void attachPresenter(LoginAccountPresent presenter) {
        bindPresent(presenter);
    }

    @Override
    protected LoginAccountPresent createPresenter() {
        return createLoginPresent();
    }

    protected LoginAccountPresent createLoginPresent() {
        return new LoginAccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        updatePhoneLoginVisibility();
        initWxApi();
        // The span offsets below count back from the end of this text, so they depend on the
        // text's last characters being laid out in fixed positions.
        protocolText = new SpannableString(mUserProtocolTv.getText().toString());
        ForegroundColorSpan appColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_mine_user_protocol_color));
        //设置指定位置文字的颜色
        protocolText.setSpan(appColorSpan, protocolText.length() - 14, protocolText.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setSpan(appColorSpan, protocolText.length() - 5, protocolText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线并设置文字颜色
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                Navigator.openH5(AppWechatLoginActivity.this, getString(R.string.app_mine_user_policy), "file:///android_asset/user.html");
            }
        };
        // Same range as the first color span, so the clickable part and the colored part match.
        protocolText.setSpan(userSpan, protocolText.length() - 14, protocolText.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线并设置文字颜色
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                Navigator.openH5(AppWechatLoginActivity.this, getString(R.string.app_mine_privacy_policy), "file:///android_asset/privacypolicy.html");
            }
        };
        protocolText.setSpan(userSpan1, protocolText.length() - 5, protocolText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight removes the background shown while a link is pressed.
        mUserProtocolTv.setHighlightColor(0x00000000);
        mUserProtocolTv.setText(protocolText);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        mUserProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void updatePhoneLoginVisibility() {
        // The two literals are equal, so the phone-login row is hidden here; a GET_AUDIT result
        // can show it again through setPhoneLoginVisible.
        if (!"production".equals("production")) {
            if (mPhoneLoginLl.getVisibility() != View.VISIBLE) {
                mPhoneLoginLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPhoneLoginLl.getVisibility() != View.GONE) {
                mPhoneLoginLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_wechat_login;
    }

    @Override
    public void onData(EMineApiAction action, Object data, int requestId) {
        switch (action) {
            case WX_LOGIN_INFO:
                if (data instanceof BasicLoginInfoBean) {
                    BasicLoginInfoBean loginInfo = (BasicLoginInfoBean) data;
                    BasicConfigStore.getInstance(this)
                        .setLoginInfo(loginInfo);
                    //发送push id
                    PushModelManager.getInstance()
                        .reportRegistrationId(AppApplication.registrationId);
                    EventManager.getInstance().dispatchEvent("login", null);

                    reportLoginEvent();
                    // If another activity is current, the events are sent and this screen closes
                    // back to it; otherwise home is opened before closing.
                    if (AppApplication.getCurrentActivity() != null) {
                        EventManager.getInstance()
                            .dispatchEvent("login", null);
                        EventManager.getInstance()
                            .dispatchEvent("refresh_pop", null);
                        finish();
                    } else {
                        Navigator.openHome(this);
                        finish();
                    }
                }
                break;
            case GET_AUDIT:
                if (data instanceof Integer) {
                    // A nonzero audit status shows the phone-login row; zero hides it.
                    setPhoneLoginVisible((Integer) data);
                }
                break;
                default:
        }
    }

    private void setPhoneLoginVisible(int status) {
        if (status != 0) {
            if (mPhoneLoginLl.getVisibility() != View.VISIBLE) {
                mPhoneLoginLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPhoneLoginLl.getVisibility() != View.GONE) {
                mPhoneLoginLl.setVisibility(View.GONE);
            }
        }
    }


    private void reportLoginEvent() {
        //登录
        HashMap<String, String> p = new HashMap<>(4);
        p.put("类型", "登录");
        UploadLogMsgUtils.getInstance().uploadLog("用户登录状态",  null, p);
    }

    @Override
    public void onError(EMineApiAction action, int errCode, String errMsg, Object data,
        int requestId) {
        QCLog.debug("action:" + action + " code:" + errCode + " message:" + errMsg);
        // Clears the loading shade shown by loginWithWechat, whatever the error.
        toggleShade(false);

        switch (errCode) {
            // On WX login, code 431 stores the user carried in data, if present, and starts
            // AppMineBindPhoneActivity with request code 111, which onActivityResult watches for.
            case 431:
                if (action.equals(EMineApiAction.WX_LOGIN_INFO)) {
                    BasicUserBean temp = (BasicUserBean) data;
                    if (temp != null) {
                        QCLog.debug("userId:" + temp.getUserId());
                        BasicConfigStore.getInstance(this).setUserBean(temp);
                    }
                    startActivityForResult(
                        new Intent(this, AppMineBindPhoneActivity.class), 111);
                }
                break;
            default: break;
        }
    }

    @Override
    public void onRequestStart(EMineApiAction eMineApiAction) {

    }

    @Override
    public void onComplete(EMineApiAction eMineApiAction) {

    }

    public void bindPresent(LoginAccountPresent accountPresent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored user data is cleared each time this screen is created, before any new login.
        BasicConfigStore.getInstance(this).clearUserData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the binding started on the 431 path returns RESULT_OK.
        if (requestCode == 111&& resultCode ==RESULT_OK) {
            finish();
        }
    }

    private void initWxApi() {
        // Only the production comparison matches, so wxApi is created with that app id.
        if ("test".equals("production")) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_TEST_APP_ID", true);
        } else if ("production".equals("production")) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        // 将应用的appId注册到微信
        wxRegisterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                if ("test".equals("production")) {
                    wxApi.registerApp("YOUR_WECHAT_TEST_APP_ID");
                } else if ("production".equals("production")) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            }
        };

        // When WeChat broadcasts this refresh action, the receiver registers the app id again.
        registerReceiver(wxRegisterReceiver,
            new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void loginWithWechat() {

        // With no API object or no WeChat app installed, a toast is shown instead of starting
        // authorization.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            // The shade stays up until onResume or onError removes it.
            toggleShade(true);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "5201314_1.0";
            wxApi.sendReq(req);
        } else {
            QCToast.show(this, getString(R.string.app_wechat_login_uninstall), false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Expects the authorization code in the "code" extra; the log records only whether it is
        // present, never the code itself.
        oauthCode = intent.getStringExtra("code");
        QCLog.debug("mOauthCode received: " + (oauthCode != null));
        if (oauthCode != null) {
            presenter.wxLogin(oauthCode);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also clears the shade when the user returns from WeChat without a login result.
        toggleShade(false);
    }

    @OnClick({R.id.ll_app_mine_phone_login, R.id.ll_app_mine_wechat_login,
        R.id.iv_app_mine_login_cancel, R.id.tv_app_mine_glance_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_app_mine_phone_login:
                // Plain startActivity, not for result, because this screen finishes right away and
                // gets nothing back.
                startActivity(new Intent(this, AppMineBindPhoneActivity.class));
                finish();
                break;
            case R.id.ll_app_mine_wechat_login:
                loginWithWechat();
                break;
            case R.id.iv_app_mine_login_cancel:
            case R.id.tv_app_mine_glance_over:
                // Cancel and browse both leave this screen; if no current activity is recorded,
                // home is opened before closing.
                if (AppApplication.getCurrentActivity() != null) {
                    finish();
                } else {
                    Navigator.openHome(this);
                    finish();
                }
                break;
            default:
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxRegisterReceiver);
    }
}
