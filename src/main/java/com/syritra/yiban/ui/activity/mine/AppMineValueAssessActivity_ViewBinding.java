/*
 * Binds the activity's annotated view fields and its click handler. The constructor looks up each
 * view by id in source, casts it to the field's type and assigns it, and gives five clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked. Those five views are kept in
 * fields so unbind can detach their listeners. unbind is meant to run once after construction: it
 * nulls every view field on the target and throws if called again.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 说明：价值评估 ViewBinding
 */
public class AppMineValueAssessActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private AppMineValueAssessActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the activity has no field of
     * its own for the self card, the client card or the explanation icon.
     */
    private View viewStewardInfo;
    private View viewDoubtExaminationText;
    private View viewAssessSelf;
    private View viewAssessClient;
    private View viewDoubtExaminationIcon;

    @UiThread
    public AppMineValueAssessActivity_ViewBinding(AppMineValueAssessActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing from the layout or
        // the view has another type, so the layout and the fields must match.
        target.mAssessDetailRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_value_assess_detail, "field 'mAssessDetailRl'", RelativeLayout.class);
        target.mValueAssessLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_value_assess_self_client, "field 'mValueAssessLl'", LinearLayout.class);
        target.mSelfAssessIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_value_self_assess, "field 'mSelfAssessIv'", ImageView.class);
        target.mSelfAssessTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_value_self_assess, "field 'mSelfAssessTv'", TextView.class);
        target.mSelfDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_value_self_assess_duration, "field 'mSelfDurationTv'", TextView.class);
        target.mAssessClientIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_value_assess_client, "field 'mAssessClientIv'", ImageView.class);
        target.mAssessClientTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_value_assess_client, "field 'mAssessClientTv'", TextView.class);
        target.mClientDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_value_assess_client_duration, "field 'mClientDurationTv'", TextView.class);
        // The steward panel is both a bound field and a click target, so it is looked up once with
        // findRequiredView, then cast, and that same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.rl_mine_value_assess_steward_info, "field 'mAssessStewardRl' and method 'onViewClicked'");
        target.mAssessStewardRl = Utils.castView(view, R.id.rl_mine_value_assess_steward_info, "field 'mAssessStewardRl'", RelativeLayout.class);
        viewStewardInfo = view;
        // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view to
        // onViewClicked, whose switch chooses the action by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mAssessStewardIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_value_assess_steward, "field 'mAssessStewardIv'", ImageView.class);
        target.mAssessStewardTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_value_assess_steward, "field 'mAssessStewardTv'", TextView.class);
        target.mStewardDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_value_assess_steward_duration, "field 'mStewardDurationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_value_doubt_examination, "field 'mValueAssessTv' and method 'onViewClicked'");
        target.mValueAssessTv = Utils.castView(view, R.id.tv_mine_value_doubt_examination, "field 'mValueAssessTv'", TextView.class);
        viewDoubtExaminationText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mAssessHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_mine_value_assess_history, "field 'mAssessHistoryRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_assess_history, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyAssessLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_value_history_empty, "field 'mEmptyAssessLl'", LinearLayout.class);
        target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
        target.ivHintImage = Utils.findRequiredViewAsType(source, R.id.iv_hint_image, "field 'ivHintImage'", ImageView.class);
        target.rlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTopTitle'", RelativeLayout.class);
        // The self card, the client card and the explanation icon have no field in the activity;
        // they are looked up only to attach click listeners.
        view = Utils.findRequiredView(source, R.id.ll_mine_value_assess_self, "method 'onViewClicked'");
        viewAssessSelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_value_assess_client, "method 'onViewClicked'");
        viewAssessClient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine_value_doubt_examination, "method 'onViewClicked'");
        viewDoubtExaminationIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMineValueAssessActivity target = this.target;
        // Reads and clears target first, so a repeated call throws instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAssessDetailRl = null;
        target.mValueAssessLl = null;
        target.mSelfAssessIv = null;
        target.mSelfAssessTv = null;
        target.mSelfDurationTv = null;
        target.mAssessClientIv = null;
        target.mAssessClientTv = null;
        target.mClientDurationTv = null;
        target.mAssessStewardRl = null;
        target.mAssessStewardIv = null;
        target.mAssessStewardTv = null;
        target.mStewardDurationTv = null;
        target.mValueAssessTv = null;
        target.mAssessHistoryRv = null;
        target.mRefreshLayout = null;
        target.mEmptyAssessLl = null;
        target.tvHintText = null;
        target.ivHintImage = null;
        target.rlTopTitle = null;

        // Removing each listener drops the anonymous listener's reference to the target along with
        // the stored view reference.
        viewStewardInfo.setOnClickListener(null);
        viewStewardInfo = null;
        viewDoubtExaminationText.setOnClickListener(null);
        viewDoubtExaminationText = null;
        viewAssessSelf.setOnClickListener(null);
        viewAssessSelf = null;
        viewAssessClient.setOnClickListener(null);
        viewAssessClient = null;
        viewDoubtExaminationIcon.setOnClickListener(null);
        viewDoubtExaminationIcon = null;
    }
}
