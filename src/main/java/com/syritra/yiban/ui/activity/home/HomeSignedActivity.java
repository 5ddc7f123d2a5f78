/*
 * Drives the sign-in screen: on creation it reads an entrance type from the intent and asks
 * HomeIndexPresent for the sign info and reminder state. The presenter answers through onData,
 * keyed by EHomeApiAction, which fills the credit, the day count, the weekly SigninView and the
 * sign button. Taps on the reminder icon toggle remindState and save it, and taps on the button
 * call signIn. A successful SIGN_IN updates the cached SigninBean locally and reports an analytics
 * event. signinData and remindState are shared across these callbacks, so the reminder and sign
 * info must load before the local updates have anything to work from.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.SigninBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.SigninView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Description:
 * 签到页
 */
public class HomeSignedActivity extends BaseActivity implements IHomeIndexView {


    @BindView(R.id.signedView)
    SigninView signinView;  //本周签到情况的自定义控件

    @BindView(R.id.tv_home_signed_current_credit)
    TextView mCurrentCreditTv;  //当前云币显示

    @BindView(R.id.iv_home_signed_in_remind)
    ImageView mSignedRemindBtn; //签到提醒按钮

    @BindView(R.id.tv_day_count)
    TextView mSignedCountTv;    //累计签到天数

    @BindView(R.id.tv_button)
    TextView mSignedBtn;    //立即签到按钮

    /**
     * Null until a GET_SIGN_INFO reply carries a SigninBean; updateSignedState does nothing while
     * it is null.
     */
    private SigninBean signinData;  //用于缓存当前的签到数据

    /**
     * Starts at -1 until the reminder state arrives; a tap while it is still -1 takes the else
     * branch and saves 0.
     */
    private int remindState = -1;   //用于更新签到提醒的状态，0=OFF，1=ON
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String signedEntranceType = ""; //用于统计签到的入口类型

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_signed_in;
    }

    @Override
    public void attachPresenter(final HomeIndexPresent present) {
        bindPresent(present);
    }

    public void bindPresent(HomeIndexPresent present) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomeIndexPresent();
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    protected HomeIndexPresent createHomeIndexPresent() {
        // Passes this activity as the callback view, so replies come back through onData and
        // onError.
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //初始化
        initBottomPlayer();
    }

    /**
     * 获取签到信息
     */
    private void loadSignInfo() {
        //获取签到卡片状态和本周签到的奖励卡片数据
        ((HomeIndexPresent) presenter).getSignInfo();
        //获取签到提醒状态
        ((HomeIndexPresent) presenter).getSignInReminder();
    }


    public void onComplete(EHomeApiAction apiAction) {

    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_recommend_sign_reward);
    }


    public void onRequestStart(EHomeApiAction apiAction) {

    }

    /**
     * The tag is not used; the type of data depends on the action, a SigninBean for sign info and
     * an Integer for the reminder state.
     */
    public void onData(EHomeApiAction apiAction, Object data, int tag) {
        switch (apiAction) {
            case GET_SIGN_INFO: {
                // Data of any other type is ignored and the views keep their layout defaults.
                if (data instanceof SigninBean) {
                    showSigninData((SigninBean) data);
                }
                break;
            }
            case GET_SIGN_IN_REMINDER: {
                // The cast unboxes an Integer; a value other than 0 or 1 is stored but leaves the
                // button's selection unchanged.
                this.remindState = (int) data;  //记录返回的"0"或"1"
                if (remindState == 0) {
                    mSignedRemindBtn.setSelected(false);    //改成关闭状态
                } else if (remindState == 1) {
                    mSignedRemindBtn.setSelected(true); //改成开启状态
                }
                break;
            }
            case SAVE_SIGN_IN_REMINDER: {
                // By now remindState holds the value onViewClicked toggled to and sent, so the
                // selection follows that new value: 0 deselects, anything else selects.
                if (remindState == 0) { //如果更改前是打开状态
                    mSignedRemindBtn.setSelected(false);//则改成关闭状态（按钮图片）
                } else {
                    mSignedRemindBtn.setSelected(true);
                }
                break;
            }
            //签到成功，更新数据
            case SIGN_IN: {
                // Disabling the button keeps a second signIn request from being sent from this
                // page.
                mSignedBtn.setEnabled(false);   //按钮状态变成不可点击
                mSignedBtn.setText(getString(R.string.app_home_signed_in));
                //显示签到成功的Toast
                showSignSuccessToast();
                //更新当前签到的数据
                updateSignedState();
                break;
            }
            default:
                break;

        }
    }

    /**
     * 更新当前签到的数据
     */
    private void updateSignedState() {
        // With no cached data there is nothing to increment, but the button change and the toast
        // in onData still happen.
        if (signinData == null) {
            return;
        }

        //累计云币
        int nowCredit = signinData.getTotalCredit() + 10;
        //展示最新的云币
        mCurrentCreditTv.setText(String.valueOf(nowCredit));

        //累计签到数+1，更新
        int signCount = signinData.getContinuitySignInDays() + 1;
        //显示最新的累计签到天数
        mSignedCountTv.setText(String.valueOf(signCount));

        signinData.setContinuitySignInDays(signCount);
        //展示本周 签到 状态
        signinData.setIsSignIn(1);
        //更新签到view
        signinView.setSignedData(signinData);

        //上报签到事件
        reportSignEvent(signCount);
    }

    /**
     * 取数，展示页面上的数据
     *
     * @param signin 本周签到情况的数据模型
     */
    private void showSigninData(SigninBean signin) {
        if (signin == null) {
            return;
        }
        // Cached so that a later SIGN_IN success can increment it without a reload.
        this.signinData = signin;

        //累计云币
        int currentCredit = signin.getTotalCredit();
        //展示当前的云币
        mCurrentCreditTv.setText(String.valueOf(currentCredit));
        //累计签到天数
        int contSignIn = signin.getContinuitySignInDays();
        //累计签到天数
        mSignedCountTv.setText(String.valueOf(contSignIn));
        //展示本周签到情况
        signinView.setSignedData(signin);

        //根据是否已签到，展示签到按钮状态
        if (signin.getIsSignIn() == 0) {
            mSignedBtn.setEnabled(true);
            //设置按钮文字
            mSignedBtn.setText(getString(R.string.app_home_signed_immediately));
        } else {
            mSignedBtn.setEnabled(false);
            //设置按钮文字
            mSignedBtn.setText(getString(R.string.app_home_signed_in));
        }
    }

    /**
     * 上报成功签到的统计事件
     *
     * @param continuitySignInDays 累计签到天数
     */
    private void reportSignEvent(int continuitySignInDays) {
        // Parameters for the MobclickAgent event; the entrance value may be null if the intent
        // carried none.
        HashMap<String, String> parameters = new HashMap<>();
        //userNickName(用户昵称)
        parameters.put("userNickName",
                BasicConfigStore.getInstance(this).getNickname());
        //sign_in_day(累计签到天数)
        parameters.put("sign_in_day",
                String.valueOf(continuitySignInDays));
        //sign_in_entrance(签到入口)
        parameters.put("sign_in_entrance", signedEntranceType);

        //sign_in_clock(签到时间, 0-23取整数)
        parameters.put("sign_in_clock",
                DateUtils.formatMillis(System.currentTimeMillis(), "HH"));

        MobclickAgent.onEvent(this,
                "yb_um_sign_in", parameters);
    }

    /**
     * 显示签到成功的Toast
     */
    private void showSignSuccessToast() {
        // Shown with the application instance rather than this activity as the context.
        QCToast.show(AppApplication.getInstance(), "签到成功", false);
    }

    public void onError(EHomeApiAction apiAction, int responseCode, String msg, Object error,
                           int requestTag) {
        // Errors with a null or empty message show nothing; the action and code are ignored, so a
        // failed sign-in leaves the button as it was.
        if (!TextUtils.isEmpty(msg)) {
            QCToast.show(this, msg, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Read before loadSignInfo; the value is used later, when a sign-in success is
            // reported.
            signedEntranceType = intent.getStringExtra("signed_entrance_type");
        }
        // Both requests are sent on every creation, including when the activity is recreated.
        loadSignInfo();
    }

    @OnClick({R.id.iv_home_signed_in_remind, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_signed_in_remind:
                //更改提醒状态，0-关闭签到提醒；1-开启签到提醒
                if (remindState == 0) {
                    //更改记录的提醒状态
                    remindState = 1;
                } else {
                    remindState = 0;
                }

                ((HomeIndexPresent) presenter).saveSignInReminder(remindState);
                break;
            case R.id.tv_button:
                //点击立即签到
                ((HomeIndexPresent) presenter).signIn();
                break;
            default:
                break;

        }
    }


    private void initBottomPlayer() {
    }


}
