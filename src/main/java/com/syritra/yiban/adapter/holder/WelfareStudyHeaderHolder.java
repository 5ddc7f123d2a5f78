/*
 * Header row of the welfare study list: it shows the total love value from a
 * WelfareStudyRecordBean and acts as click listener for three controls. bindView stores the root
 * and calls findViews, which sizes the header image to the screen and registers the listeners;
 * bindData then renders the bean and tags the root view with it. onClick sends the help icon to an
 * explanation dialog, the learning-record link through login and membership checks, and the
 * help-them link to a tab of the home activity.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.WelfareStudyRecordBean;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudyRecordActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.PhoneUtils;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class WelfareStudyHeaderHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    ImageView headerBgIv;
    LinearLayout doubtLl;
    TextView learnRecordTv;
    TextView loveValueTv;
    TextView helpThemTv;
    public View rootView;
    private Context context;

    public WelfareStudyHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        findViews(rootView);
    }

    @Override
    public void bindData(Object data, int position) {
        renderData(data);
        // The bean is kept as the root view's tag and can be read back with getTag.
        rootView.setTag(data);
    }

    @Override
    protected void renderData(Object data) {
        // The cast throws for any other type; totalLove is shown as its decimal string.
        WelfareStudyRecordBean welfareStudyRecordBean = (WelfareStudyRecordBean) data;
        loveValueTv.setText(String.valueOf(welfareStudyRecordBean.totalLove));
    }

    @Override
    protected void findViews(View view) {
        headerBgIv = view.findViewById(R.id.iv_welfare_study_header_bg);
        doubtLl = view.findViewById(R.id.ll_welfare_study_doubt_img);
        learnRecordTv = view.findViewById(R.id.tv_welfare_with_learn_record);
        loveValueTv = view.findViewById(R.id.tv_welfare_study_love_value);
        helpThemTv = view.findViewById(R.id.tv_welfare_study_help_them);

        // header image spans the screen width and keeps its aspect ratio
        int deviceWidth = PhoneUtils.getRealScreenSize(context).x;
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) headerBgIv.getLayoutParams();
        flp.width = deviceWidth;
        // Height is the width divided by 1.6304348, truncated to int: a 1080-pixel-wide screen
        // gives a 662-pixel-high image.
        flp.height = (int) (deviceWidth / 1.6304348F);
        headerBgIv.setLayoutParams(flp);

        headerBgIv.setMaxWidth(deviceWidth);
        headerBgIv.setImageResource(R.drawable.app_welfare_study_header_bg);

        // All three controls share this holder as their listener, and onClick tells them apart by
        // view id.
        doubtLl.setOnClickListener(this);
        learnRecordTv.setOnClickListener(this);
        helpThemTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_welfare_study_doubt_img:
                // The dialog inflates its own layout; its confirm button only dismisses it, and
                // setCancelableFlag(true) also lets the user cancel it. The context must be a
                // FragmentActivity for the fragment manager cast to succeed.
                CustomLayoutDialog.newInstance()
                        .setLayoutId(R.layout.app_welfare_love_illustrate)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                                holder.setOnClickListener(R.id.tv_welfare_love_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setCancelableFlag(true)
                        .setWindowAnimations(R.style.DialogEnterExitAnimation)
                        .showDialog(((FragmentActivity) context).getSupportFragmentManager());
                break;
            case R.id.tv_welfare_with_learn_record:
                // Opens the record screen only for a logged-in user whose getIsMember2() is 1. A
                // logged-in non-member gets the member dialog, and a user who is not logged in
                // goes through DialogUtils.navigate.
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(context).getIsMember2() == 1) {
                        Intent intent = new Intent(context, WelfareStudyRecordActivity.class);
                        context.startActivity(intent);
                    } else {
                        DialogUtils.showMemberDialog(context);
                    }
                } else {
                    DialogUtils.navigate(context);
                }
                break;
            case R.id.tv_welfare_study_help_them:
                ((AppHomeActivity) context).clickTab(0);
                break;
        }
    }
}
