/*
 * Renders one assessment row. bindData keeps the bean in currentBean and sets the quarter title,
 * the period and a level image loaded by Glide. bindViews wires the look-result icon to open the
 * bean's jump URL in the resumed activity. MineValueAssessListHolder_ViewBinding fills the views
 * before either runs.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.entity.mine.ValueAssessListBean;
import com.syritra.yiban.utils.Navigator;

public class MineValueAssessListHolder extends BaseRecyclerHolder {

    @BindView(R.id.tv_mine_value_assess_quarter)
    TextView mAssessQuarterTv;
    @BindView(R.id.tv_mine_value_assess_duration)
    TextView mAssessDurationTv;
    @BindView(R.id.iv_mine_value_assess_result)
    ImageView mAssessResultIv;
    @BindView(R.id.iv_mine_value_look_result)
    ImageView mLookResultIv;
    private ValueAssessListBean currentBean;

    @Override
    public void bindViews() {
        mLookResultIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads currentBean at tap time, so it follows the latest bound item; a
                // null bean or an empty URL makes the tap do nothing.
                if (currentBean != null && !TextUtils.isEmpty(currentBean.getJumpUrl())) {
                    Navigator.openUrl(ActivityManager.getInstance().getResumedActivity(), currentBean.getJumpUrl());

                }
            }
        });
    }

    @Override
    public void bindData(Object item, int position, BaseRecyclerAdapter adapter) {
        if (item == null) {
            return;
        }
        ValueAssessListBean bean = (ValueAssessListBean) item;
        currentBean = bean;
        // Each field is set only when non-empty, so an empty title, period or image URL leaves
        // that view as it was. The app_mine_value_assess_state placeholder shows while the level
        // image loads.
        if (!TextUtils.isEmpty(bean.getQuarterTitle())) {
            mAssessQuarterTv.setText(bean.getQuarterTitle());
        }
        if (!TextUtils.isEmpty(bean.getQuarterPeriod())) {
            mAssessDurationTv.setText(bean.getQuarterPeriod());
        }
        if (!TextUtils.isEmpty(bean.getLevelImg())) {
            ((RequestBuilder) Glide.with(AppApplication.getApp()).load(bean.getLevelImg()).placeholder(R.drawable.app_mine_value_assess_state)).into(mAssessResultIv);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_value_assess_item;
    }
}
