/*
 * Binds one client row of a service list from an AssessClientListBean, showing avatar, nickname
 * with a grade badge, phone number and an assess button. The four view fields are filled through
 * ButterKnife by MineValueClientListHolder_ViewBinding, so bindViews has nothing to do here.
 * bindData runs for each position. It writes every view and attaches a click listener that opens
 * the bean's jump URL in whichever activity is currently resumed.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.mine.AssessClientListBean;
import com.syritra.yiban.utils.Navigator;

/**
 * @description: 价值共创 服务用户列表holder
 */
public class MineValueClientListHolder extends BaseRecyclerHolder {

    @BindView(R.id.iv_value_manager_client_avatar)
    RoundImageView mClientAvatarIv;
    @BindView(R.id.tv_value_manager_client_name)
    TextView mClientNameTv;
    @BindView(R.id.tv_value_manager_client_phone)
    TextView mClientPhoneTv;
    @BindView(R.id.tv_value_manager_client_assess)
    TextView mAssessClientTv;

    @Override
    public void bindViews() {

    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        // The adapter must hand this holder only AssessClientListBean items; any other type makes
        // this cast throw ClassCastException.
        final AssessClientListBean bean = (AssessClientListBean) data;

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            // Loading through the application context keeps the request independent of any single
            // activity. The placeholder shows while the image loads, and an empty avatar skips the
            // load.
            Glide.with(AppApplication.getApp())
                    .load(bean.getAvatar())
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(mClientAvatarIv);
        }
        if (!TextUtils.isEmpty(bean.getNickname())) {
            mClientNameTv.setText(bean.getNickname());
        }

        // grade badge shown to the right of the client name
        Drawable drawable = null;
        // Grade 1, 2 and 3 pick the copper, silver and gold diamond badges. Every other grade
        // leaves the drawable null.
        switch (bean.getGrade()) {
            case 1:
                drawable = AppApplication.getApp().getResources()
                        .getDrawable(R.drawable.app_assist_team_copper_diamond);
                break;
            case 2:
                drawable = AppApplication.getApp().getResources()
                        .getDrawable(R.drawable.app_assist_team_silver_diamond);
                break;
            case 3:
                drawable = AppApplication.getApp().getResources()
                        .getDrawable(R.drawable.app_assist_team_gold_diamond);
                break;
            default:
                break;
        }
        // A null drawable here removes a badge left on this row by an earlier binding. Intrinsic
        // bounds size the badge from the drawable itself.
        mClientNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The 2dp gap between name and badge is converted to pixels for the current screen
        // density.
        mClientNameTv.setCompoundDrawablePadding(DensityUtils.dp2px(AppApplication.getApp(), 2.0F));
        String phoneText = "手机号：" + bean.getPhoneNum();
        mClientPhoneTv.setText(phoneText);
        // Only isEvaluated == 1 counts as done and gives a disabled button with the done text. Any
        // other value, including 0, leaves the button enabled with the assess text.
        if (bean.getIsEvaluated() != 1) {
            mAssessClientTv.setEnabled(true);
            mAssessClientTv.setText(AppApplication.getApp()
                    .getString(R.string.app_mine_center_value_assess));
        } else {
            mAssessClientTv.setEnabled(false);
            mAssessClientTv.setText(AppApplication.getApp()
                    .getString(R.string.app_mine_center_value_assess_done));
        }
        // A fresh listener is set on every bind and captures this row's bean, so a reused view
        // opens the current client's URL. A disabled view does not fire onClick, so only
        // unevaluated clients navigate, and an empty URL does nothing.
        mAssessClientTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                    Navigator.openUrl(ActivityManager.getInstance().getResumedActivity(), bean.getJumpUrl());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_value_client_item;
    }

}
