/*
 * Connects HistoryIndexFragment to the views under a root view. The constructor looks each view up
 * by id and casts it to the type of the fragment field that receives it. It also gives fifteen
 * views a listener that forwards clicks to the fragment's single onViewClicked. The clickable
 * views are held in this object's own fields as well, because unbind must later remove their
 * listeners and four of them have no fragment field. unbind reverses both steps, first nulling the
 * fragment's fields and then dropping each listener, and may run only once per binding.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.syritra.yiban.widget.StudyAwardStateView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

/**
 * Wires HistoryIndexFragment's fields and click handlers to views under source, as ButterKnife's
 * generated bindings do; unbind undoes every step in the same object.
 */
public class HistoryIndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it back to null, and that is how a second unbind call is
   * detected.
   */
  private HistoryIndexFragment target;

  /**
   * This and the following view fields each hold one clickable view found in the constructor. They
   * exist only so unbind can remove its listener and are read nowhere else.
   */
  private View viewTvLogin;

  /**
   * Like viewTvCouponList, viewTvUseCoupon and viewRlStudyGrowthIncentivePlanDoubt, this view is
   * bound for its click alone and has no matching field on the fragment.
   */
  private View viewIvStudyCheckAnnualReport;

  private View viewLlStudyHistoryCheckAnnualReport;

  private View viewIvInviteFriend;

  private View viewRlAppWelfareStudyStatisticsNext;

  private View viewIvStudyHistoryNextMonth;

  private View viewIvStudyHistoryPreviousMonth;

  private View viewIvStudyHistoryUnfoldCalendar;

  private View viewLlStudyHistoryCard;

  private View viewTvCouponList;

  private View viewTvUseCoupon;

  private View viewTvNewReward;

  private View viewTvJoinReward;

  private View viewRlStudyGrowthIncentivePlanDoubt;

  private View viewTvToScholarship;

  /**
   * Must run on the UI thread, and source must be an inflated view tree containing every id listed
   * here. All lookups happen eagerly in order, so one missing or wrongly typed view aborts the
   * binding before any later view gets its field or listener.
   */
  @UiThread
  public HistoryIndexFragment_ViewBinding(final HistoryIndexFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, so the same
    // instance is cast into the field and also stored for unbind.
    View view;
    // The description text only feeds the error raised when the id is absent. For example, a
    // layout without ll_study_history_check_annual_report fails with a message naming field
    // 'mAnnualReportLl' and method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.ll_study_history_check_annual_report, "field 'mAnnualReportLl' and method 'onViewClicked'");
    // castView repeats the id with a field-only description, so a view of the wrong class is
    // reported with this field's name.
    target.mAnnualReportLl = Utils.castView(view, R.id.ll_study_history_check_annual_report, "field 'mAnnualReportLl'", LinearLayout.class);
    // Saved so unbind can reach the view to detach its listener regardless of what the fragment's
    // field holds by then.
    viewLlStudyHistoryCheckAnnualReport = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handed back to the main thread. That gate is shared by all such listeners, so two quick taps
    // on different views here can yield just one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked can tell the fifteen views apart only from that argument.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one step and get nothing else;
    // unbind only has to null their fields.
    target.mMineCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_mine_credit, "field 'mMineCreditTv'", TextView.class);
    target.mTodayCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_today_credit, "field 'mTodayCreditTv'", TextView.class);
    target.mTodayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_today_time, "field 'mTodayTimeTv'", TextView.class);
    target.mCurrentContinuesDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_study_current_continues_days, "field 'mCurrentContinuesDaysTv'", TextView.class);
    target.mHistoryContinuesDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_continues_days, "field 'mHistoryContinuesDaysTv'", TextView.class);
    target.llDaysInfo = Utils.findRequiredViewAsType(source, R.id.ll_study_history_continues_days_info, "field 'llDaysInfo'", LinearLayout.class);
    target.mStudyPlanPeriodTv = Utils.findRequiredViewAsType(source, R.id.tv_study_plan_period, "field 'mStudyPlanPeriodTv'", TextView.class);
    target.mSignCl = Utils.findRequiredViewAsType(source, R.id.cl_study_history_sign_calendar, "field 'mSignCl'", CalendarLayout.class);
    target.mSignCalendar = Utils.findRequiredViewAsType(source, R.id.mcv_study_history_sign_calendar, "field 'mSignCalendar'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.iv_study_history_unfold_calendar, "field 'mUnfoldCalendarIv' and method 'onViewClicked'");
    target.mUnfoldCalendarIv = Utils.castView(view, R.id.iv_study_history_unfold_calendar, "field 'mUnfoldCalendarIv'", ImageView.class);
    viewIvStudyHistoryUnfoldCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNonMembersTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_non_members, "field 'mNonMembersTipsTv'", TextView.class);
    target.mSignedStateLl = Utils.findRequiredViewAsType(source, R.id.ll_study_history_sign_state, "field 'mSignedStateLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_study_history_card, "field 'mStudyCardLl' and method 'onViewClicked'");
    target.mStudyCardLl = Utils.castView(view, R.id.ll_study_history_card, "field 'mStudyCardLl'", LinearLayout.class);
    viewLlStudyHistoryCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStudyProgressIv = Utils.findRequiredViewAsType(source, R.id.iv_study_history_progress, "field 'mStudyProgressIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_study_history_previous_month, "field 'mPreviousMonthIv' and method 'onViewClicked'");
    target.mPreviousMonthIv = Utils.castView(view, R.id.iv_study_history_previous_month, "field 'mPreviousMonthIv'", ImageView.class);
    viewIvStudyHistoryPreviousMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_study_history_next_month, "field 'mNextMonthIv' and method 'onViewClicked'");
    target.mNextMonthIv = Utils.castView(view, R.id.iv_study_history_next_month, "field 'mNextMonthIv'", ImageView.class);
    viewIvStudyHistoryNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCurrentMonthTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_current_month, "field 'mCurrentMonthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_app_welfare_study_statistics_next, "field 'mStudyStatisticsRl' and method 'onViewClicked'");
    target.mStudyStatisticsRl = Utils.castView(view, R.id.rl_app_welfare_study_statistics_next, "field 'mStudyStatisticsRl'", RelativeLayout.class);
    viewRlAppWelfareStudyStatisticsNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGrowthProgram = Utils.findRequiredViewAsType(source, R.id.rl_app_growth_incentive_program, "field 'rlGrowthProgram'", RelativeLayout.class);
    target.mAwardProgressState = Utils.findRequiredViewAsType(source, R.id.sas_app_growth_incentive_program, "field 'mAwardProgressState'", StudyAwardStateView.class);
    target.tvHistoryVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_study_history_verify_code, "field 'tvHistoryVerifyCode'", TextView.class);
    target.mTvValidProgressDays = Utils.findRequiredViewAsType(source, R.id.tv_valid_progress_days, "field 'mTvValidProgressDays'", TextView.class);
    target.tvValidDaysHint = Utils.findRequiredViewAsType(source, R.id.tv_valid_days_hint, "field 'tvValidDaysHint'", TextView.class);
    target.rlStudyValidDays = Utils.findRequiredViewAsType(source, R.id.rl_study_valid_days, "field 'rlStudyValidDays'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_friend, "field 'ivInviteFriend' and method 'onViewClicked'");
    target.ivInviteFriend = Utils.castView(view, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    viewIvInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvValidDaysProgressBg = Utils.findRequiredViewAsType(source, R.id.iv_valid_days_progress_bg, "field 'mIvValidDaysProgressBg'", ImageView.class);
    target.mLProgressSlide = Utils.findRequiredViewAsType(source, R.id.ll_progress_slide, "field 'mLProgressSlide'", LinearLayout.class);
    target.clUseCoupon = Utils.findRequiredViewAsType(source, R.id.cl_use_coupon, "field 'clUseCoupon'", ConstraintLayout.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.llFrameNoReward = Utils.findRequiredViewAsType(source, R.id.ll_frame_no_reward, "field 'llFrameNoReward'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_new_reward, "field 'tvNewReward' and method 'onViewClicked'");
    target.tvNewReward = Utils.castView(view, R.id.tv_new_reward, "field 'tvNewReward'", TextView.class);
    viewTvNewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFrameRewardFinish = Utils.findRequiredViewAsType(source, R.id.ll_frame_reward_finish, "field 'llFrameRewardFinish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_reward, "field 'tvJoinReward' and method 'onViewClicked'");
    target.tvJoinReward = Utils.castView(view, R.id.tv_join_reward, "field 'tvJoinReward'", TextView.class);
    viewTvJoinReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFramePlanNotStart = Utils.findRequiredViewAsType(source, R.id.rl_frame_plan_not_start, "field 'rlFramePlanNotStart'", RelativeLayout.class);
    // The field receives a LinearLayout from id ll_frame_no_login; its declared type, not its
    // name, decides what the lookup accepts.
    target.rlFrameNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_frame_no_login, "field 'rlFrameNoLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRewardStartTime = Utils.findRequiredViewAsType(source, R.id.tv_reward_start_time, "field 'tvRewardStartTime'", TextView.class);
    target.tvStatusRepair = Utils.findRequiredViewAsType(source, R.id.tv_status_repair, "field 'tvStatusRepair'", TextView.class);
    target.clReward = Utils.findRequiredViewAsType(source, R.id.cl_reward, "field 'clReward'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_scholarship, "field 'tvToScholarship' and method 'onViewClicked'");
    target.tvToScholarship = Utils.castView(view, R.id.tv_to_scholarship, "field 'tvToScholarship'", TextView.class);
    viewTvToScholarship = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on come the four views bound only for clicks. The description names just the
    // method, and the view is kept solely in this object's field.
    view = Utils.findRequiredView(source, R.id.iv_study_check_annual_report, "method 'onViewClicked'");
    viewIvStudyCheckAnnualReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_list, "method 'onViewClicked'");
    viewTvCouponList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_coupon, "method 'onViewClicked'");
    viewTvUseCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_study_growth_incentive_plan_doubt, "method 'onViewClicked'");
    viewRlStudyGrowthIncentivePlanDoubt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local because this.target is nulled next, while the fragment's fields still
    // have to be cleared through it.
    HistoryIndexFragment target = this.target;
    // A second call finds null and throws here instead of going on. Otherwise the view fields
    // below would already be null, and their setOnClickListener calls would fail with
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, all 41 of them, so the fragment stops holding views
    // of this layout. A new binding is needed before these fields can be used again.
    target.mAnnualReportLl = null;
    target.mMineCreditTv = null;
    target.mTodayCreditTv = null;
    target.mTodayTimeTv = null;
    target.mCurrentContinuesDaysTv = null;
    target.mHistoryContinuesDaysTv = null;
    target.llDaysInfo = null;
    target.mStudyPlanPeriodTv = null;
    target.mSignCl = null;
    target.mSignCalendar = null;
    target.mUnfoldCalendarIv = null;
    target.mNonMembersTipsTv = null;
    target.mSignedStateLl = null;
    target.mStudyCardLl = null;
    target.mStudyProgressIv = null;
    target.mPreviousMonthIv = null;
    target.mNextMonthIv = null;
    target.mCurrentMonthTv = null;
    target.mStudyStatisticsRl = null;
    target.rlGrowthProgram = null;
    target.mAwardProgressState = null;
    target.tvHistoryVerifyCode = null;
    target.mTvValidProgressDays = null;
    target.tvValidDaysHint = null;
    target.rlStudyValidDays = null;
    target.ivInviteFriend = null;
    target.mIvValidDaysProgressBg = null;
    target.mLProgressSlide = null;
    target.clUseCoupon = null;
    target.tvCouponCount = null;
    target.llFrameNoReward = null;
    target.tvNewReward = null;
    target.llFrameRewardFinish = null;
    target.tvJoinReward = null;
    target.rlFramePlanNotStart = null;
    target.rlFrameNoLogin = null;
    target.tvLogin = null;
    target.tvRewardStartTime = null;
    target.tvStatusRepair = null;
    target.clReward = null;
    target.tvToScholarship = null;

    // The listeners capture the fragment passed to the constructor, so each one is cleared on its
    // view. Otherwise a view outliving this call would keep the fragment reachable and could still
    // deliver clicks to it.
    viewTvLogin.setOnClickListener(null);
    // Each view reference is dropped only after its listener is removed, since this field is the
    // only handle on views such as the four without a fragment field.
    viewTvLogin = null;
    viewIvStudyCheckAnnualReport.setOnClickListener(null);
    viewIvStudyCheckAnnualReport = null;
    viewLlStudyHistoryCheckAnnualReport.setOnClickListener(null);
    viewLlStudyHistoryCheckAnnualReport = null;
    viewIvInviteFriend.setOnClickListener(null);
    viewIvInviteFriend = null;
    viewRlAppWelfareStudyStatisticsNext.setOnClickListener(null);
    viewRlAppWelfareStudyStatisticsNext = null;
    viewIvStudyHistoryNextMonth.setOnClickListener(null);
    viewIvStudyHistoryNextMonth = null;
    viewIvStudyHistoryPreviousMonth.setOnClickListener(null);
    viewIvStudyHistoryPreviousMonth = null;
    viewIvStudyHistoryUnfoldCalendar.setOnClickListener(null);
    viewIvStudyHistoryUnfoldCalendar = null;
    viewLlStudyHistoryCard.setOnClickListener(null);
    viewLlStudyHistoryCard = null;
    viewTvCouponList.setOnClickListener(null);
    viewTvCouponList = null;
    viewTvUseCoupon.setOnClickListener(null);
    viewTvUseCoupon = null;
    viewTvNewReward.setOnClickListener(null);
    viewTvNewReward = null;
    viewTvJoinReward.setOnClickListener(null);
    viewTvJoinReward = null;
    viewRlStudyGrowthIncentivePlanDoubt.setOnClickListener(null);
    viewRlStudyGrowthIncentivePlanDoubt = null;
    viewTvToScholarship.setOnClickListener(null);
    viewTvToScholarship = null;
  }
}
