/*
 * Lets the user bind a phone number: they enter the number, request a verification code, then
 * submit the number and code to sign in. Text watchers on the two fields enable the login button
 * only while the phone field holds exactly 11 characters and the code field is not empty.
 * Requesting a code starts a one-minute RxJava countdown on the request button and calls
 * presenter.registerPhone. The presenter answers through onData. A REGISTER_PHONE result stores
 * msgId, which the later requestCheckCode call sends back. A GET_CHECK_CODE result saves the login
 * info, reports the push registration id, dispatches a "login" event and finishes with RESULT_OK.
 */
package com.syritra.yiban.ui.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.PhoneUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.RegisterPhoneBean;
import com.syritra.yiban.present.mine.LoginAccountPresent;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.mine.ILoginAccountView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AppMineBindPhoneActivity extends BaseActivity<LoginAccountPresent> implements ILoginAccountView {

    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.et_app_mine_input_phone_num)
    EditText mInputPhoneNumEt;
    @BindView(R.id.et_app_mine_input_verify_code)
    EditText mInputVerifyCodeEt;
    @BindView(R.id.tv_app_mine_get_verify_code)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.tv_app_mine_login_into)
    TextView mLoginIntoTv;

    private int countdownMillis = 60000;

    /**
     * Holds the subscription made by startCountdown so that onDestroy can stop the ticks; it is
     * null until the first code request.
     */
    private Disposable countdownDisposable;

    /**
     * Stays null until a REGISTER_PHONE response carrying a bean arrives. It is sent as is with
     * the login request, so a login made before that response passes null.
     */
    private String msgId;

    /**
     * Wraps this activity in a WeakReferenceContext and also passes it as the ILoginAccountView,
     * so presenter results come back through onData and onError below.
     */
    protected LoginAccountPresent createPresenter() {
        return new LoginAccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupInputWatchers();

    }

    @Override
    protected String getHeaderTitle() {
        // The title is empty; hasHeader returns false.
        return "";
    }


    private void setupInputWatchers() {
        // Login is enabled only with an 11-digit phone number and a non-empty verify code
        mInputPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each watcher tests both fields, so typing in either one updates the button. For
                // example, a 10-digit phone with code "1234" keeps the button disabled, and typing
                // the 11th digit enables it.
                if (s.length() == 11 && mInputVerifyCodeEt.getText().length() > 0) {

                    mLoginIntoTv.setEnabled(true);
                } else {

                    mLoginIntoTv.setEnabled(false);
                }
                // Once the number reaches 11 characters, focus moves to the code field; clearing
                // focus first makes requestFocus take effect again even if the field already had
                // focus.
                if (s.length() == 11 && mInputVerifyCodeEt.isFocusable()) {
                    mInputVerifyCodeEt.clearFocus();
                    mInputVerifyCodeEt.requestFocus();
                }


            }
        });

        mInputVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirror of the phone watcher's rule, evaluated when the code changes.
                if (s.length() > 0 && mInputPhoneNumEt.getText().length() == 11) {

                    mLoginIntoTv.setEnabled(true);
                } else {

                    mLoginIntoTv.setEnabled(false);
                }


            }
        });


    }


    @Override
    public void attachPresenter(LoginAccountPresent present) {

    }

    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    @Override
    public void onData(EMineApiAction action, Object result, int extra) {


        // Results are routed by the action the presenter reports; any other action is ignored.
        if (action.equals(EMineApiAction.REGISTER_PHONE)) {
            RegisterPhoneBean registerPhoneBean = (RegisterPhoneBean) result;

            if (registerPhoneBean != null) {
                // A null bean leaves any earlier msgId in place.
                msgId = registerPhoneBean.getMsgId();
            }

            QCLog.error("mMsgId:" + msgId);


        } else if (action.equals(EMineApiAction.GET_CHECK_CODE)) {

            BasicLoginInfoBean basicLoginInfoBean = (BasicLoginInfoBean) result;

            if (basicLoginInfoBean != null) {
                // The login info is stored before the push report and the "login" event below are
                // issued.
                BasicConfigStore.getInstance(this).setLoginInfo(basicLoginInfoBean);

                QCLog.error("userInfo:" + basicLoginInfoBean.getUserVo().getNickname());

                PushModelManager.getInstance().reportRegistrationId(AppApplication.registrationId);
                EventManager.getInstance().dispatchEvent("login", null);
                // Both branches finish with RESULT_OK. The only difference is that home is opened
                // first when AppApplication reports no current activity.
                if (AppApplication.getCurrentActivity() != null) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Navigator.openHome(this);
                    setResult(Activity.RESULT_OK);
                    finish();
                }


            }


        }
    }

    @Override
    public void onError(EMineApiAction action, int code, String error, Object result, int extra) {

        // Every error is logged; a toast appears only when the message is non-empty.
        QCLog.error("action:" + action + " code:" + code + " message:" + error);
        if (!TextUtils.isEmpty(error)) {
            QCToast.show(this, error, false);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Fills the @BindView fields and click handlers through
        // AppMineBindPhoneActivity_ViewBinding; those fields are null until this call.
        ButterKnife.bind(AppMineBindPhoneActivity.this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_bind_phone;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * One handler serves all three ids; the binding class forwards clicks to it through debouncing
     * listeners.
     */
    @OnClick({R.id.tv_app_mine_get_verify_code, R.id.tv_app_mine_login_into, R.id.icon_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.icon_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_app_mine_get_verify_code:
                // The trimmed text is first checked for emptiness, then for format by PhoneUtils,
                // and each case gets its own toast.
                String mobile = mInputPhoneNumEt.getText().toString().trim();
                boolean isMobileTypeCorrect = PhoneUtils.isMobileNumber(mobile);
                if (!TextUtils.isEmpty(mobile)) {
                    if (isMobileTypeCorrect) {
                        QCToast.show(this, getString(R.string.app_mine_get_verify_code), false);
                        // The countdown starts before the request is sent, so the button stays
                        // disabled for the full minute whether or not registerPhone succeeds.
                        startCountdown();
                        presenter.registerPhone(mobile);
                    } else {
                        QCToast.show(this, getString(R.string.app_mine_input_correct_phone), false);
                    }
                } else {
                    QCToast.show(this, getString(R.string.app_mine_input_empty_phone), false);
                }
                break;
            case R.id.tv_app_mine_login_into:
                // No field check is done here; the button's enabled state set by the watchers is
                // the only gate. The user id comes from BasicConfigStore.
                String checkCode = mInputVerifyCodeEt.getText().toString().trim();
                String mobileUp = mInputPhoneNumEt.getText().toString().trim();
                presenter.requestCheckCode(checkCode, msgId, mobileUp, BasicConfigStore.getInstance(this).getUserId());
                break;


        }
    }

    // Disables the button and counts down 60 seconds before a new code can be requested
    private void startCountdown() {
        // Emits 0 through 60, the first at once and then one per second, so there are 61 ticks
        // over about 60 seconds. Tick 0 shows "60" plus the suffix and tick 60 shows "0";
        // completion then restores the button.
        countdownDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.computation())
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) {
                                                // doOnSubscribe sits below subscribeOn, so it runs
                                                // on the thread that calls subscribe, here the main
                                                // thread from the click handler, and the button is
                                                // disabled right away.
                                                mGetVerifyCodeTv.setEnabled(false);
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                // Remaining seconds: the tick value counts up from
                                                // 0, so 60 minus it counts down to 0.
                                                long currentTime = 60 - aLong;

                                                String msg =
                                                        currentTime + getResources().getString(R.string.app_mine_later_again_get);

                                                mGetVerifyCodeTv.setText(msg);
                                                mGetVerifyCodeTv.setTextColor(Color.parseColor("#888888"));
                                            }
                                        })
                                        .doOnComplete(new Action() {
                                            @Override
                                            public void run() {
                                                // Runs after the 61st tick: restores the request
                                                // text, the enabled state and the accent color.
                                                mGetVerifyCodeTv.setText(getResources().getString(R.string.app_mine_again_verify_code));
                                                mGetVerifyCodeTv.setEnabled(true);
                                                mGetVerifyCodeTv.setTextColor(Color.parseColor("#E45D5D"));
                                            }
                                        })
                                        .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending ticks, so no callback updates views after the activity is
        // destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }
}
