/*
 * Shows one reward milestone: the reward amount, the required study days and an icon, in either a
 * reached or an unreached state. ButterKnife binds the views once inflation finishes. setData
 * fills the texts and switches between the reached and unreached views, and loadIcons fills the
 * two icon views from URLs.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.StudyAwardStatusBean;

/**
 * 成长界面学习奖励状态组件视图.
 *
 */

public class StudyAwardStateItem extends RelativeLayout {

    @BindView(R.id.ll_study_award_pop_money)
    LinearLayout mPopAwardMoneyLl;
    @BindView(R.id.tv_study_award_pop_current_money)
    TextView mCurrentGetMoneyTv;
    @BindView(R.id.iv_study_award_got_states)
    ImageView mLightImage;
    @BindView(R.id.tv_study_award_current_money)
    TextView mCurrentMoney;
    @BindView(R.id.iv_study_award_current_states)
    ImageView mCurrentImage;
    @BindView(R.id.tv_study_award_current_days)
    TextView mCurrentDays;

    private StudyAwardStatusBean awardStatus;

    public StudyAwardStateItem(Context context) {
        this(context, null);
    }

    public StudyAwardStateItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyAwardStateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Binding has to wait until the children exist. If setData or loadIcons ran before
        // inflation finished, they would find null fields.
        super.onFinishInflate();
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        ButterKnife.bind(this);
    }

    public void setData(StudyAwardStatusBean status) {
        awardStatus = status;
        // Example: an obtained amount of 5 reads 5元 in both amount views, and 7 study days reads
        // 7天.
        String currentMoneyStr = awardStatus.getObtainMoney() + "元";
        mCurrentMoney.setText(currentMoneyStr);
        mCurrentGetMoneyTv.setText(currentMoneyStr);
        String currentDaysStr = awardStatus.getStudyDays() + "天";
        mCurrentDays.setText(currentDaysStr);

        // Only the value 1 counts as reached: the pop-up amount and lit icon show, and the plain
        // amount and icon hide. Any other value shows the reverse.
        if (awardStatus.getIsArrived() == 1) {
            mPopAwardMoneyLl.setVisibility(View.VISIBLE);
            mLightImage.setVisibility(View.VISIBLE);
            mCurrentMoney.setVisibility(View.GONE);
            mCurrentImage.setVisibility(View.GONE);
        } else {
            mPopAwardMoneyLl.setVisibility(View.GONE);
            mLightImage.setVisibility(View.GONE);
            mCurrentMoney.setVisibility(View.VISIBLE);
            mCurrentImage.setVisibility(View.VISIBLE);
        }
    }

    public void loadIcons(String unreachedIcon, String reachedIcon) {
        // A null or empty URL skips that load, so the icon view keeps whatever it showed before.
        if (!TextUtils.isEmpty(reachedIcon)) {
            Glide.with(getContext()).load(reachedIcon).centerCrop().into(mLightImage);
        }
        if (!TextUtils.isEmpty(unreachedIcon)) {
            Glide.with(getContext()).load(unreachedIcon).centerCrop().into(mCurrentImage);
        }
    }
}
