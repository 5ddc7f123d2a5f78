/*
 * Runs a three-stage phone change on one screen: the current number is shown, a confirmation
 * dialog sends an SMS to it, its six-digit code is checked, then a new number is entered, sent its
 * own code and checked. Each SMS send goes through the presenter's registerPhone, and the returned
 * request id is stored so onData can tell which send a REGISTER_PHONE result answers and keep the
 * matching msgId. Stages switch by toggling the visibility of three panels, and two RxJava
 * countdowns hold the resend and get-code buttons disabled until they finish or onDestroy disposes
 * them.
 */
package com.syritra.yiban.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.PhoneUtils;
import com.syritra.yiban.baselibrary.widgets.QCClearEditText;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.VerifyCodeEditText;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.RegisterPhoneBean;
import com.syritra.yiban.present.mine.LoginAccountPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.mine.ILoginAccountView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 更换手机号
 */
public class AppChangePhoneActivity extends BaseActivity implements ILoginAccountView {
    @BindView(R.id.ll_app_show_current_phone_info)
    LinearLayout mShowCurrentPhoneInfoLl;//显示当前手机号和更换登录手机号
    @BindView(R.id.tv_app_current_phone_number)
    TextView mCurrentPhoneNumTv;//当前账号的手机号
    @BindView(R.id.tv_app_change_current_phone_num)
    TextView mChangePhoneNumTv;//更换登录手机号
    @BindView(R.id.ll_app_input_verify_code)
    LinearLayout mInputVerifyCodeLl;//输入短信验证码
    @BindView(R.id.tv_app_send_current_phone)
    TextView mSendCurrentPhoneTv;//发送短信到该手机号
    @BindView(R.id.tv_app_resend_verify_code)
    TextView mResendVerifyCodeTv;//重新发送验证码
    @BindView(R.id.tv_app_phone_verify_code_next)
    TextView mVerifyCodeNextTv;//短信验证码的下一步
    @BindView(R.id.vcet_app_input_verify_code)
    VerifyCodeEditText mInputVerifyCode;
    @BindView(R.id.ll_app_input_new_phone_num)
    LinearLayout mInputNewPhoneNumLl;//输入新手机号
    @BindView(R.id.et_app_input_new_phone_num)
    QCClearEditText mInputNewPhoneNumEt;
    @BindView(R.id.et_app_input_verify_code)
    QCClearEditText mInputVerifyCodeEt;
    @BindView(R.id.tv_app_get_verify_code)
    TextView mGetVerifyCodeTv;//输入新手机号中的获取验证码
    @BindView(R.id.tv_app_new_phone_num_next)
    TextView mNewPhoneNumNextTv;

    /**
     * Subscription of the 60-second countdown on the resend button for the current number;
     * disposed in onDestroy.
     */
    private Disposable resendDisposable;
    /**
     * Subscription of the 60-second countdown on the get-code button of the new-number panel;
     * disposed in onDestroy.
     */
    private Disposable verifyDisposable;
    /**
     * msgIds taken from REGISTER_PHONE results: currentMsgId is sent with the old-number code
     * check, newMsgId with the new-number check.
     */
    private String currentMsgId, newMsgId;
    private String currentPhoneNum;
    /**
     * verifyCode is set only when the code box reaches six characters; newVerifyCode is read from
     * the new-number code field on submit.
     */
    private String verifyCode, newVerifyCode;
    private String newPhoneNum;
    /**
     * All three ids start at 0 and are compared in onData in this order, so if two hold the same
     * value the earlier branch wins.
     */
    private int currentPhoneVerifyRequestId = 0;//发送当前手机号短信的接口请求id
    private int resendCodeRequestId = 0;//重新发送当前手机号短信的接口请求id
    private int newPhoneRequestId = 0;//发送新手机号短信的接口请求id

    /**
     * Does nothing; the presenter calls below go through the inherited presenter field, cast to
     * LoginAccountPresent.
     */
    @Override
    public void attachPresenter(LoginAccountPresent present) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_change_phone_num;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginAccountPresent();
    }

    /**
     * Builds the presenter with a weakly held context and this activity as its ILoginAccountView.
     */
    protected LoginAccountPresent createLoginAccountPresent() {
        return new LoginAccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        // Number passed in by the caller under "current_phone_num"; if it is absent the label
        // keeps its layout text and no SMS is ever sent to the current number.
        currentPhoneNum = getIntent().getStringExtra("current_phone_num");
        if (!TextUtils.isEmpty(currentPhoneNum)) {
            mCurrentPhoneNumTv.setText(currentPhoneNum);
        }
        // Enables the next button only at exactly six characters; a shorter entry disables it but
        // leaves the last full code in verifyCode.
        mInputVerifyCode.setOnEnteredListener(in -> {
            if (in != null && 6 == in.toString().length()) {
                mVerifyCodeNextTv.setEnabled(true);
                verifyCode = in.toString();
            } else {
                mVerifyCodeNextTv.setEnabled(false);
            }
        });
        mInputNewPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher and the one on the code field apply the same rule from each side,
                // since either field can be edited last: next is enabled only for an 11-character
                // number with a non-empty code, so 11 digits with an empty code keeps it disabled.
                if (editable.length() == 11 && mInputVerifyCodeEt.getText().length() > 0) {
                    mNewPhoneNumNextTv.setEnabled(true);
                } else {
                    mNewPhoneNumNextTv.setEnabled(false);
                }
                // Once the number reaches 11 characters, focus is moved to the code field by
                // clearing and requesting it again.
                if (editable.length() == 11 && mInputVerifyCodeEt.isFocusable()) {
                    mInputVerifyCodeEt.clearFocus();
                    mInputVerifyCodeEt.requestFocus();
                }
            }
        });

        mInputVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the number field's rule, checked whenever the code changes.
                if (editable.length() > 0 && mInputNewPhoneNumEt.getText().length() == 11) {
                    mNewPhoneNumNextTv.setEnabled(true);
                } else {
                    mNewPhoneNumNextTv.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(R.string.app_change_phone_number_title);
    }

    @Override
    public void onRequestStart(EMineApiAction apiAction) {

    }

    @Override
    public void onData(EMineApiAction apiAction, Object data, int requestId) {
        // Only these three actions are handled; any other action is ignored.
        switch (apiAction) {
            // A REGISTER_PHONE result is routed by request id: the dialog's first send and a
            // resend both open the code step with the returned msgId, while a send to the new
            // number only keeps its msgId. A null bean is ignored in every branch.
            case REGISTER_PHONE:
                RegisterPhoneBean registerPhoneBean = (RegisterPhoneBean) data;
                if (currentPhoneVerifyRequestId == requestId) {//发送当前手机号短信获取
                    if (registerPhoneBean != null) {
                        showVerifyStep(registerPhoneBean.getMsgId());
                    }
                } else if (resendCodeRequestId == requestId) {//重新发送当前手机号短信
                    if (registerPhoneBean != null) {
                        showVerifyStep(registerPhoneBean.getMsgId());
                    }
                } else if (newPhoneRequestId == requestId && registerPhoneBean != null) {//发送新手机号短信
                    saveNewMsgId(registerPhoneBean.getMsgId());
                }
                break;
            // The old number's code was accepted, so the new-number panel is shown.
            case CHECK_OLD_PHONE_NUM:
                showNewPhoneInput();
                break;
            // Change confirmed: this screen closes and the personal center is opened.
            case CHECK_NEW_PHONE_NUM:
                finish();
                Navigator.openPersonalCenter(this);
                break;
        }
    }

    /**
     * 更换新手机号后保存msgId,用于更换手机号的验证检查
     */
    private void saveNewMsgId(String msgId) {
        // Read by the new-number next button, which calls checkNewPhoneNum only once this is
        // non-empty.
        this.newMsgId = msgId;
    }

    /**
     * 验证当前手机号短信发送成功后显示输入短信验证码页面
     */
    private void showVerifyStep(String msgId) {
        // Also runs on each successful resend, so the msgId is replaced and the countdown
        // restarts.
        this.currentMsgId = msgId;
        mShowCurrentPhoneInfoLl.setVisibility(View.GONE);
        mInputVerifyCodeLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(currentPhoneNum)) {
            mSendCurrentPhoneTv.setText(currentPhoneNum);
        }
        startResendCountdown();//开启短信发送的倒计时60秒
    }

    /**
     * 检验当前手机号短信验证码
     */
    private void checkOldPhoneNum(String smsCode, String msgId) {
        ((LoginAccountPresent) presenter).checkOldPhoneNum(smsCode, msgId);
    }

    /**
     * 当前手机号短信验证成功后显示输入要更换的新手机号页面
     */
    private void showNewPhoneInput() {
        mShowCurrentPhoneInfoLl.setVisibility(View.GONE);
        // INVISIBLE keeps the code panel's space in the layout while hiding it, unlike the GONE
        // used for the info panel.
        mInputVerifyCodeLl.setVisibility(View.INVISIBLE);
        mInputNewPhoneNumLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(EMineApiAction apiAction, int code, String msg, Object data, int requestId) {
        // Each handled action shows the server message as a toast and leaves the current step as
        // it is; requestId is not consulted, so a failed resend and a failed first send look the
        // same.
        switch (apiAction) {
            case REGISTER_PHONE:
                QCToast.show(this, msg, false);
                break;
            case CHECK_OLD_PHONE_NUM:
                QCToast.show(this, msg, false);
                break;
            case CHECK_NEW_PHONE_NUM:
                QCToast.show(this, msg, false);
                break;
        }
    }

    @Override
    public void onComplete(EMineApiAction apiAction) {

    }

    @OnClick({R.id.tv_app_change_current_phone_num, R.id.tv_app_phone_verify_code_next,
            R.id.tv_app_resend_verify_code, R.id.tv_app_get_verify_code, R.id.tv_app_new_phone_num_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Nothing is sent here; the first SMS goes out only from the dialog's send button.
            case R.id.tv_app_change_current_phone_num://更换登录手机号并弹出更换提示
                showChangePhoneTips();
                break;
            case R.id.tv_app_resend_verify_code://重新发送短信验证码
                // The button is disabled while its countdown runs, so this fires only after
                // completion; the result comes back to onData as a resend.
                if (!TextUtils.isEmpty(currentPhoneNum)) {
                    resendCodeRequestId = ((LoginAccountPresent) presenter).registerPhone(currentPhoneNum);
                }
                break;
            case R.id.tv_app_phone_verify_code_next://输入当前手机号短信验证码进行检验
                // verifyCode and currentMsgId are passed as they are; the button is enabled only
                // after a six-character code has been entered.
                checkOldPhoneNum(verifyCode, currentMsgId);
                break;
            case R.id.tv_app_get_verify_code://获取新手机号验证码
                // Checked in order: empty after trim, then PhoneUtils.isMobileNumber, each failure
                // showing its own toast; only a valid number starts the countdown and the send.
                newPhoneNum = mInputNewPhoneNumEt.getText().toString().trim();
                boolean correctFlag = PhoneUtils.isMobileNumber(newPhoneNum);
                if (TextUtils.isEmpty(newPhoneNum)) {
                    QCToast.show(this, getString(R.string.app_mine_input_empty_phone), false);
                } else {
                    if (!correctFlag) {
                        QCToast.show(this, getString(R.string.app_mine_input_correct_phone), false);
                    } else {
                        QCToast.show(this, getString(R.string.app_mine_get_verify_code), false);
                        // The countdown starts before the request and keeps running even if the
                        // send later fails.
                        startVerifyCodeCountdown();
                        newPhoneRequestId = ((LoginAccountPresent) presenter).registerPhone(newPhoneNum);
                    }
                }
                break;
            case R.id.tv_app_new_phone_num_next://输入新手机号验证码进行检验
                newVerifyCode = mInputVerifyCodeEt.getText().toString().trim();
                // All four values must be non-empty, so pressing next before the new number's SMS
                // result has set newMsgId does nothing and shows no message.
                if (!TextUtils.isEmpty(newVerifyCode) && !TextUtils.isEmpty(newMsgId) && !TextUtils.isEmpty(newPhoneNum)
                        && !TextUtils.isEmpty(currentPhoneNum)) {
                    ((LoginAccountPresent) presenter).checkNewPhoneNum(newVerifyCode, newMsgId, newPhoneNum, currentPhoneNum);
                }
                break;
        }
    }

    /**
     * 更换登录手机号提示弹窗
     */
    private void showChangePhoneTips() {
        // The dialog is not cancelable, so only its close or send button dismisses it; send also
        // records the request id of the first SMS to the current number.
        CustomLayoutDialog.newInstance().setLayoutId(R.layout.app_change_phone_tips).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                holder.setOnClickListener(R.id.iv_app_change_phone_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_app_change_phone_send_verify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no current number nothing is sent, but the dialog still closes.
                        if (!TextUtils.isEmpty(currentPhoneNum)) {
                            currentPhoneVerifyRequestId = ((LoginAccountPresent) presenter).registerPhone(currentPhoneNum);
                        }
                        dialog.dismiss();
                    }
                });

            }
        }).setHorizontalMargin(40).setCancelableFlag(false).showDialog(getSupportFragmentManager());
    }

    /**
     * 开启一次倒计时60秒，倒计时结束，可以再次点击发送短信
     */
    private void startResendCountdown() {
        //倒计时60秒
        resendDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(disposable -> mResendVerifyCodeTv.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(second -> {
                    // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60 once per second
                    // starting at once, so 60 - second counts the label from 60 down to 0 before
                    // completion; the subscribe hook disables the button from the start.
                    String sendTime = getString(R.string.app_mine_retry_send_time, String.valueOf(60 - second));
                    // The label changes only while the code panel is shown; completion resets it
                    // either way.
                    if (mInputVerifyCodeLl.getVisibility() == View.VISIBLE) {
                        mResendVerifyCodeTv.setText(sendTime);
                        mResendVerifyCodeTv.setTextColor(Color.parseColor("#888888"));
                    }
                })
                .doOnComplete(() -> {
                    // After the last tick the button is enabled again and shows the resend text.
                    mResendVerifyCodeTv.setText(getString(R.string.app_mine_retry_verify_code));//重新发送验证码
                    mResendVerifyCodeTv.setEnabled(true);
                    mResendVerifyCodeTv.setTextColor(Color.parseColor("#E14638"));
                })
                .subscribe();
    }

    /**
     * 重新获取验证码的倒计时
     */
    private void startVerifyCodeCountdown() {
        //倒计时60秒
        verifyDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(disposable -> mGetVerifyCodeTv.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(second -> {
                    // Same 61-tick count as the resend timer: second 0 shows 60 followed by the
                    // string, second 60 shows 0.
                    String getAgain = String.valueOf(60 - second) + getResources().getString(R.string.app_mine_later_again_get);
                    mGetVerifyCodeTv.setText(getAgain);
                    mGetVerifyCodeTv.setTextColor(Color.parseColor("#888888"));
                })
                .doOnComplete(() -> {
                    // On completion the get-code button is enabled again for another request.
                    mGetVerifyCodeTv.setText(getResources().getString(R.string.app_mine_again_verify_code));
                    mGetVerifyCodeTv.setEnabled(true);
                    mGetVerifyCodeTv.setTextColor(Color.parseColor("#E45D5D"));
                })
                .subscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound with ButterKnife after the base onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops ticks that would otherwise keep updating views after the activity is
        // destroyed; a field is nulled only when it was still active.
        if (resendDisposable != null) {
            if (!resendDisposable.isDisposed()) {
                resendDisposable.dispose();
                resendDisposable = null;
            }
        }
        if (verifyDisposable != null) {
            if (!verifyDisposable.isDisposed()) {
                verifyDisposable.dispose();
                verifyDisposable = null;
            }
        }
    }
}
