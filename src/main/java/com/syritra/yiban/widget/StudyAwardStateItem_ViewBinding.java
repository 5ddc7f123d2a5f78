/*
 * Connects StudyAwardStateItem's six view fields to children of a given source view and clears
 * them again on unbind. The constructor looks up each child by id with a type check. unbind
 * releases the target and nulls the fields, and a second unbind throws.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

/**
 * 成长界面学习奖励状态组件视图ViewBinding.
 *
 */

public class StudyAwardStateItem_ViewBinding implements Unbinder {
    private StudyAwardStateItem target;

    @UiThread
    public StudyAwardStateItem_ViewBinding(StudyAwardStateItem target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name
        // appears in the failure message.
        target.mPopAwardMoneyLl = Utils.findRequiredViewAsType(source, R.id.ll_study_award_pop_money, "field 'mPopAwardMoneyLl'", LinearLayout.class);
        target.mCurrentGetMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_study_award_pop_current_money, "field 'mCurrentGetMoneyTv'", TextView.class);
        target.mLightImage = Utils.findRequiredViewAsType(source, R.id.iv_study_award_got_states, "field 'mLightImage'", ImageView.class);
        target.mCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_study_award_current_money, "field 'mCurrentMoney'", TextView.class);
        target.mCurrentImage = Utils.findRequiredViewAsType(source, R.id.iv_study_award_current_states, "field 'mCurrentImage'", ImageView.class);
        target.mCurrentDays = Utils.findRequiredViewAsType(source, R.id.tv_study_award_current_days, "field 'mCurrentDays'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyAwardStateItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind hits the exception above instead of
        // nulling the fields again.
        this.target = null;

        target.mPopAwardMoneyLl = null;
        target.mCurrentGetMoneyTv = null;
        target.mLightImage = null;
        target.mCurrentMoney = null;
        target.mCurrentImage = null;
        target.mCurrentDays = null;
    }
}
