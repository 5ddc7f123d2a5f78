/*
 * Renders a study progress bar with five reward milestones, driven entirely by setStudyProgress.
 * It loads up to five milestone rules into parallel arrays and loads their icons, then derives the
 * bar width from the screen and interpolates how far the filled bar reaches. Finally it marks the
 * highest reached milestone and positions the bar, the day label and the items through layout
 * margins. The arrays, progressWidth and progressRatio are shared state that each step reads from
 * an earlier one, so the steps must run in this order.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PhoneUtils;
import com.syritra.yiban.entity.StudyAwardStatusBean;
import com.syritra.yiban.entity.diary.StudyRewardPlanBean;

/**
 * 学习成长奖励视图.
 *
 */

public class StudyAwardStateView extends RelativeLayout {

    TextView titleText;
    ImageView progressBg, progressFg;
    TextView progressDaysText;

    /**
     * These are in dp: the margin subtracted from the screen width, and the item width plus
     * spacing that set the bar's start offset.
     */
    private int sideMarginDp = 32;
    private int itemWidthDp = 38;
    private int itemSpacingDp = 4;
    private float ratioLow = 0.4f;
    private float ratioHigh = 0.6f;
    private StudyAwardStateItem[] awardItems = new StudyAwardStateItem[5];

    private int[] rewardNums = new int[5];
    private int[] studyNums = new int[5];
    /**
     * Positions are fractions of the bar width from 0 to 1, parallel to the study-day thresholds
     * and reward amounts at the same index.
     */
    private float[] positions = new float[5];

    private float progressRatio;
    private float startOffsetRatio;

    private float progressWidth;

    private Context context;

    public StudyAwardStateView(Context context) {
        this(context, null);
    }

    public StudyAwardStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyAwardStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.app_fragment_growth_incentive_view, this);

        titleText = view.findViewById(R.id.tv_growth_title);
        progressBg = view.findViewById(R.id.iv_study_growth_progress_bg);
        progressFg = view.findViewById(R.id.iv_study_growth_progress);
        progressDaysText = view.findViewById(R.id.tv_study_growth_progress_days);

        awardItems[0] = view.findViewById(R.id.view_growth_award_state_one);
        awardItems[1] = view.findViewById(R.id.view_growth_award_state_two);
        awardItems[2] = view.findViewById(R.id.view_growth_award_state_three);
        awardItems[3] = view.findViewById(R.id.view_growth_award_state_four);
        awardItems[4] = view.findViewById(R.id.view_growth_award_state_five);
    }

    private void loadPlanRules(StudyRewardPlanBean.RewardPlanRule plans) {
        if (plans == null || plans.getRuleContentVoList() == null) return;
        // The rule list must hold at most five entries, one per array slot and award item; slots
        // with no entry keep 0.
        for (int i = 0; i < plans.getRuleContentVoList().size(); i++) {
            StudyRewardPlanBean.AwardPlan plan = plans.getRuleContentVoList().get(i);
            positions[i] = plan.getPosition();
            studyNums[i] = plan.getStudyNum();
            rewardNums[i] = plan.getRewardNum();
        }
    }

    private void bindAwardItems(StudyRewardPlanBean.RewardPlanRule plans) {
        if (plans == null || plans.getRuleContentVoList() == null) return;
        for (int i = 0; i < plans.getRuleContentVoList().size(); i++) {
            StudyRewardPlanBean.AwardPlan plan = plans.getRuleContentVoList().get(i);

            awardItems[i].loadIcons(plan.getIcon(), plan.getReachedIcon());
        }
    }

    private void computeProgress(int days) {
        if (days <= studyNums[0]) {
            // Piecewise linear mapping of days onto the bar. Up to the first threshold the bar
            // grows from startOffsetRatio to positions[0], and each later segment maps its day
            // range onto the span between two positions. Example: with thresholds 7 and 14 at
            // positions 0.2 and 0.4, 10 days gives 3/7 × 0.2 + 0.2 ≈ 0.286.
            progressRatio = ((float) days) / studyNums[0] * (positions[0] - (startOffsetRatio)) + (startOffsetRatio);
        } else if (days <= studyNums[1]) {
            progressRatio = ((float) (days - studyNums[0])) / (studyNums[1] - studyNums[0]) * (positions[1] - positions[0]) + positions[0];
        } else if (days <= studyNums[2]) {
            progressRatio = ((float) (days - studyNums[1])) / (studyNums[2] - studyNums[1]) * (positions[2] - positions[1]) + positions[1];
        } else if (days <= studyNums[3]) {
            progressRatio = ((float) (days - studyNums[2])) / (studyNums[3] - studyNums[2]) * (positions[3] - positions[2]) + positions[2];
        } else {
            float ratio = ((float) (days - studyNums[4])) / (studyNums[4] - studyNums[3]) * (positions[4] - positions[3]) + 1;
            // The cap at 1 keeps the filled bar within the full width.
            progressRatio = ratio > 1 ? 1 : ratio;
        }
    }

    public void setStudyProgress(int days, StudyRewardPlanBean.RewardPlanRule plans) {
        // A null plan keeps the previous milestone arrays instead of clearing them.
        if (plans != null) resetPlanArrays();
        loadPlanRules(plans);

        bindAwardItems(plans);


        progressWidth = PhoneUtils.getScreenWidth(context) - DensityUtils.dp2px(context, sideMarginDp);

        progressDaysText.setText(days + "天");

        // The bar starts one item width plus spacing in from its start, expressed as a fraction of
        // the bar width.
        startOffsetRatio = DensityUtils.dp2px(context, itemWidthDp + itemSpacingDp) / progressWidth;
        computeProgress(days);

        int mileIndex = -1;
        // Walks down from the last milestone. Unreached milestones get the not-got state, and the
        // first reached one found is the only one marked got. Example: with thresholds 7, 14, 21,
        // 28 and 35 and 16 days, item 1 is got and the rest are not; below the first threshold,
        // mileIndex stays -1 and all five are not got.
        for (int i = 4; i >= 0; i--) {
            if (days >= studyNums[i]) {
                mileIndex = i;
                awardItems[i].setData(new StudyAwardStatusBean(rewardNums[i], studyNums[i], R.drawable.app_study_history_award_got, 1));
                break;
            }
            awardItems[i].setData(new StudyAwardStatusBean(rewardNums[i], studyNums[i], R.drawable.app_study_history_award_not_got, 0));
        }
        // The loop above stopped at the highest reached milestone, so the milestones below it are
        // reset to not-got here.
        for (int i = 0; i < mileIndex; i++) {
            awardItems[i].setData(new StudyAwardStatusBean(rewardNums[i], studyNums[i], R.drawable.app_study_history_award_not_got, 0));
        }
        applyLayoutMargins();
    }


    public void setGrowthTitle(String title) {
        if (title == null) return;
        if (titleText != null) titleText.setText(title);
    }

    private void resetPlanArrays() {
        rewardNums = new int[5];
        studyNums = new int[5];
        positions = new float[5];
    }

    private void applyLayoutMargins() {

        // LayoutParams resolves to RelativeLayout.LayoutParams, so each view adjusted here must
        // have a RelativeLayout parent.
        int progressFgW = (int) (progressWidth * progressRatio);
        LayoutParams layoutParams = (LayoutParams) progressFg.getLayoutParams();
        layoutParams.width = progressFgW;
        progressFg.setLayoutParams(layoutParams);


        LayoutParams daysLp = (LayoutParams) progressDaysText.getLayoutParams();
        // The end margin equals the unfilled bar length plus 2dp.
        daysLp.setMarginEnd((int) progressWidth - (progressFgW - DensityUtils.dp2px(context, 2)));
        progressDaysText.setLayoutParams(daysLp);


        LayoutParams lp0 = (LayoutParams) awardItems[0].getLayoutParams();
        // Each item's end margin is the part of the bar after its position: position 0.25 on a
        // 1000-pixel bar gives 750, and position 1 gives 0.
        lp0.setMarginEnd((int) (progressWidth * (1 - positions[0])));
        awardItems[0].setLayoutParams(lp0);

        LayoutParams lp1 = (LayoutParams) awardItems[1].getLayoutParams();
        lp1.setMarginEnd((int) (progressWidth * (1 - positions[1])));
        awardItems[1].setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) awardItems[2].getLayoutParams();
        lp2.setMarginEnd((int) (progressWidth * (1 - positions[2])));
        awardItems[2].setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) awardItems[3].getLayoutParams();
        lp3.setMarginEnd((int) (progressWidth * (1 - positions[3])));
        awardItems[3].setLayoutParams(lp3);


        LayoutParams lp4 = (LayoutParams) awardItems[4].getLayoutParams();
        lp4.setMarginEnd((int) (progressWidth * (1 - positions[4])));
        awardItems[4].setLayoutParams(lp4);

    }


}
