/*
 * Shows the user's study history screen. It has a sign-in calendar with a mark for each day,
 * reward-plan credits and streaks, a valid-days progress bar, coupon and study-card entries, and a
 * verification code for fully completed days. Lifecycle callbacks and events (resume, becoming
 * visible, login, logout, study progress and study complete) send requests through the presenter.
 * Results come back asynchronously in onData, which picks a render or visibility method by action
 * and caches the beans that click handlers read later. Login and membership flags from the stored
 * basic config decide which panels appear and which values are reset to zero. The month on screen
 * is held in currentDate and monthKeys; the month-change listener updates both before each
 * calendar fetch.
 */
package com.syritra.yiban.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.syritra.library.starpay.AuthInfo;
import com.syritra.library.starpay.BusinessCallback;
import com.syritra.library.starpay.CompleteCallback;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CouponCardDialogManager;
import com.syritra.yiban.dialog.CouponRuleDialog;
import com.syritra.yiban.dialog.StudyDayPopup;
import com.syritra.yiban.entity.StudyCard;
import com.syritra.yiban.entity.coupon.CouponBean;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.diary.StudyRewardPlanBean;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.manager.PaymentManager;
import com.syritra.yiban.present.HistoryIndexPresent;
import com.syritra.yiban.present.listen.ReadPresent;
import com.syritra.yiban.ui.activity.diary.StudyStatisticsActivity;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.syritra.yiban.utils.EncryptUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.PhoneUtils;
import com.syritra.yiban.view.IHistoryIndexView;
import com.syritra.yiban.widget.StudyAwardStateView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of HistoryIndexPresent: onData and onError receive its results keyed by
 * EHistoryApiAction. The tab callbacks, onClick and toggleShade it implements are empty here.
 */
public class HistoryIndexFragment extends BaseMVPFragment<HistoryIndexPresent, EHistoryApiAction> implements View.OnClickListener, EventListener,
        OnTabSelectedListener,IHistoryIndexView {


    /**
     * Views are bound from app_fragment_history_index and exist only while the fragment view does.
     * Several render methods null-check some of them before use.
     */
    @BindView(R.id.ll_study_history_check_annual_report)
    LinearLayout mAnnualReportLl;
    @BindView(R.id.tv_study_history_mine_credit)
    TextView mMineCreditTv;
    @BindView(R.id.tv_study_history_today_credit)
    TextView mTodayCreditTv;
    @BindView(R.id.tv_study_history_today_time)
    TextView mTodayTimeTv;
    @BindView(R.id.tv_study_current_continues_days)
    TextView mCurrentContinuesDaysTv;
    @BindView(R.id.tv_study_history_continues_days)
    TextView mHistoryContinuesDaysTv;
    @BindView(R.id.ll_study_history_continues_days_info)
    LinearLayout llDaysInfo;
    @BindView(R.id.tv_study_plan_period)
    TextView mStudyPlanPeriodTv;
    @BindView(R.id.cl_study_history_sign_calendar)
    CalendarLayout mSignCl;
    @BindView(R.id.mcv_study_history_sign_calendar)
    CalendarView mSignCalendar;
    @BindView(R.id.iv_study_history_unfold_calendar)
    ImageView mUnfoldCalendarIv;
    @BindView(R.id.tv_study_history_non_members)
    TextView mNonMembersTipsTv;
    @BindView(R.id.ll_study_history_sign_state)
    LinearLayout mSignedStateLl;
    @BindView(R.id.ll_study_history_card)
    LinearLayout mStudyCardLl;
    @BindView(R.id.iv_study_history_progress)
    ImageView mStudyProgressIv;
    @BindView(R.id.iv_study_history_previous_month)
    ImageView mPreviousMonthIv;
    @BindView(R.id.iv_study_history_next_month)
    ImageView mNextMonthIv;
    @BindView(R.id.tv_study_history_current_month)
    TextView mCurrentMonthTv;
    @BindView(R.id.rl_app_welfare_study_statistics_next)
    RelativeLayout mStudyStatisticsRl;
    @BindView(R.id.rl_app_growth_incentive_program)
    RelativeLayout rlGrowthProgram;
    @BindView(R.id.sas_app_growth_incentive_program)
    StudyAwardStateView mAwardProgressState;
    @BindView(R.id.tv_study_history_verify_code)
    TextView tvHistoryVerifyCode;
    @BindView(R.id.tv_valid_progress_days)
    TextView mTvValidProgressDays;
    @BindView(R.id.tv_valid_days_hint)
    TextView tvValidDaysHint;
    @BindView(R.id.rl_study_valid_days)
    RelativeLayout rlStudyValidDays;
    @BindView(R.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R.id.iv_valid_days_progress_bg)
    ImageView mIvValidDaysProgressBg;
    @BindView(R.id.ll_progress_slide)
    LinearLayout mLProgressSlide;
    @BindView(R.id.cl_use_coupon)
    ConstraintLayout clUseCoupon;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.ll_frame_no_reward)
    LinearLayout llFrameNoReward;
    @BindView(R.id.tv_new_reward)
    TextView tvNewReward;
    @BindView(R.id.ll_frame_reward_finish)
    LinearLayout llFrameRewardFinish;
    @BindView(R.id.tv_join_reward)
    TextView tvJoinReward;
    @BindView(R.id.rl_frame_plan_not_start)
    RelativeLayout rlFramePlanNotStart;
    @BindView(R.id.ll_frame_no_login)
    LinearLayout rlFrameNoLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_reward_start_time)
    TextView tvRewardStartTime;
    @BindView(R.id.tv_status_repair)
    TextView tvStatusRepair;
    @BindView(R.id.cl_reward)
    ConstraintLayout clReward;
    @BindView(R.id.tv_to_scholarship)
    TextView tvToScholarship;


    /**
     * Last results from the presenter, cached by onData or the render methods so click handlers
     * can read them. Each stays null until its first response arrives.
     */
    private CheckAnnualReportBean annualReport;
    private StudyRewardPlanBean rewardPlan;
    private StudyCard studyCard;
    private CouponBean couponBean;
    /**
     * Margins in dp, summed (38 + 4 = 42 dp) in updateValidDaysProgress as the fixed start offset
     * of the progress bar.
     */
    private int baseMarginDp = 38;
    private int extraMarginDp = 4;

    @Override
    protected HistoryIndexPresent createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can supply another presenter.
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The login and logout listeners live as long as the view: they are registered here and
        // removed in onDestroyView. Both reach refreshAll through onEvent2.
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);
        return view;
    }

    @Override
    public void attachPresenter(HistoryIndexPresent presenter) {
        // Forwards to onPresenterAttached, which does nothing here.
        onPresenterAttached(presenter);
    }

    public void onPresenterAttached(HistoryIndexPresent present) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    @Override
    public void onEvent2(String event, Object o) {
        if ("study_complete".equalsIgnoreCase(event)) {
            fetchStudyComplete();
        } else {
            refreshAll();
        }
    }

    protected HistoryIndexPresent newPresenter() {
        // The activity is wrapped in a WeakReferenceContext before it is passed to the presenter,
        // which also receives this fragment as its view.
        return new HistoryIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_history_index;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化日历
        mSignCalendar.setWeekStarWithSun();
        // Setup order: the week starts on Sunday and old marks are cleared, then single-select
        // mode is set. The calendar then scrolls to today and drops the selection, so no day looks
        // picked at start.
        mSignCalendar.clearSchemeDate();
        mSignCalendar.setSelectSingleMode();
        mSignCalendar.scrollToSelectCalendar();
        mSignCalendar.scrollToCurrent();
        mSignCalendar.clearSingleSelect();
        // 初始化当前月份
        Calendar calendarInstance = GregorianCalendar.getInstance();
        // java.util.Calendar counts months from zero, hence the +1 for the first label.
        mCurrentMonthTv.setText(getString(R.string.app_history_study_year_month,
                calendarInstance.get(Calendar.YEAR), (calendarInstance.get(Calendar.MONTH) + 1)));
        // 配置日历事件监听
        monthKeys.append(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM")).append(",");
        // monthKeys was seeded above with the current month as yyyy-MM plus a comma. Each month
        // change replaces it with the newly shown month.
        mSignCalendar.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The month passed here is already 1-based, so unlike the initial label it needs
                // no +1.
                mCurrentMonthTv.setText(getString(R.string.app_history_study_year_month, year, month));
                // Date counts years from 1900 and months from 0, while this listener passes a
                // 1-based month (it is shown and zero-padded as is). The day of month is set to 1
                // first, so the lenient Date cannot roll into the following month.
                currentDate.setDate(1);
                currentDate.setYear(year - 1900);
                currentDate.setMonth(month - 1);
                // Rebuilds the key as year, dash, two-digit month and comma; for example, month 3
                // ends in "-03,". renderCalendar uses it as the prefix of the verification-code
                // input.
                monthKeys = new StringBuilder().append(year).append("-").append(String.format("%02d", month)).append(",");
                // Runs only after currentDate has moved, because fetchCalendar formats currentDate
                // as the request date.
                fetchCalendar();
            }
        });
        mSignCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // Days outside the calendar's range are only logged.
                QCLog.debug("CalendarView" + calendar.getDay() + "onCalendarOutOfRange");
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick, float x, float y) {
                Date date = new Date();
                // Only days up to the present moment open the day popup; future days do nothing.
                // Any exception from the popup is printed and swallowed.
                if (calendar.getTimeInMillis() <= date.getTime()) {
                    try {
                        StudyDayPopup.show(mSignCalendar, (int) x, (int) y, calendar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Loads every section once the calendar is configured; onResume calls refreshAll again.
        refreshAll();
        // 动态设置打卡进度的图片宽高
        int margin = DensityUtils.dp2px(getActivity(), 16 * 2);
        int screenWidth = PhoneUtils.getRealScreenSize(getActivity()).x;
        int radio = screenWidth - margin;
        LinearLayout.LayoutParams clockIvLp = (LinearLayout.LayoutParams) mStudyProgressIv.getLayoutParams();
        clockIvLp.width = radio;
        clockIvLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mStudyProgressIv.setLayoutParams(clockIvLp);
        mStudyProgressIv.setMaxWidth(radio);
        mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_zero);

        tvHistoryVerifyCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the label's full text, including its prefix, and shows a
                // toast. Nothing is copied while the label is empty. Returning false leaves the
                // event unconsumed.
                String code = tvHistoryVerifyCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", code);
                    clipboardManager.setPrimaryClip(clipData);
                    QCToast.show(getContext(), "复制成功",false);
                }
                return false;
            }
        });
    }

    private void refreshAll() {
        // The four loaders only start requests. An exception in one is printed and swallowed, and
        // the loaders after it are skipped for this call.
        try{
            updateMemberState();
            fetchCalendar();
            loadPlanData();
            fetchCouponState();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While visible, the fragment listens to study_progress and study_complete; it stops when
        // hidden. This path also re-fetches the study card, which refreshAll does not.
        if (!hidden) {
            EventManager.getInstance().addListener("study_progress", this);
            EventManager.getInstance().addListener("study_complete", this);
            updateMemberState();
            fetchCalendar();
            loadPlanData();
            fetchStudyComplete();
            // A logged-out user sees the login frame, and the coupon, study card, repair label and
            // reward panels are hidden.
            if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                // 未登录
                ivInviteFriend.setVisibility(View.GONE);
                clUseCoupon.setVisibility(View.GONE);
                mStudyCardLl.setVisibility(View.GONE);
                tvStatusRepair.setVisibility(View.GONE);
                clReward.setVisibility(View.GONE);
                rlFrameNoLogin.setVisibility(View.VISIBLE);
            } else {
                // When both isMember2 and getHasExpired2 are 0, the coupon entries are hidden
                // without a request. Otherwise coupon state is fetched and updateCouponVisibility
                // decides.
                if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 0
                        && BasicConfigStore.getInstance(AppApplication.getApp()).getHasExpired2() == 0) {
                    // 如果不是会员
                    ivInviteFriend.setVisibility(View.GONE);
                    clUseCoupon.setVisibility(View.GONE);
                    tvStatusRepair.setVisibility(View.GONE);
                } else {
                    fetchCouponState();
                }
                clReward.setVisibility(View.VISIBLE);
                rlFrameNoLogin.setVisibility(View.GONE);
            }
        } else {
            EventManager.getInstance().removeListener("study_progress", this);
            EventManager.getInstance().removeListener("study_complete", this);
        }
    }

    /**
     * Id of the latest calendar request. onData drops GET_CALENDAR responses carrying any other
     * id, so only the last requested month is drawn when months change quickly.
     */
    private int calendarRequestId = 0;

    private void fetchCalendar() {
        // Only logged-in users request calendar data. The date sent is currentDate as yyyy-MM-dd:
        // today before any month change, or day 1 of the shown month after one.
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formatStr = sdf.format(currentDate);
            calendarRequestId = presenter.getCalendar(formatStr);
        }
    }

    private void loadPlanData() {
        {
            // Reward plan and annual-report state are requested together but answered separately
            // in onData.
            presenter.getRewardPlan();
            presenter.checkAnnualBillOpen();
        }
    }

    private void fetchCouponState() {
        // The answer arrives as HAVE_CARD_COUPON and is handled by updateCouponVisibility.
        presenter.hasCardCoupon();
    }

    private void fetchStudyComplete() {
        // The answer arrives as GET_STUDY_CARD and drives the study card entry.
        presenter.getStudyCard();
    }


    @Override
    public void onData(EHistoryApiAction action, Object data, int requestId) {
        // Each case checks the payload type, or for the calendar the request id, and ignores
        // anything else. A null or unexpected payload leaves the screen unchanged.
        switch (action) {
            case GET_CALENDAR:
                if (requestId != calendarRequestId) {
                    break;
                }
                if (data != null) {
                    // An unchecked cast: the calendar payload must be a list of
                    // CalendarHistoryBean.
                    List<CalendarHistoryBean> list = (List<CalendarHistoryBean>) data;
                    renderCalendar(list);
                }
                break;
            case GET_REWARD_PLAN:
                if (data instanceof StudyRewardPlanBean) {
                    // Kept for the scholarship link and payment, then rendered.
                    rewardPlan = (StudyRewardPlanBean) data;
                    renderRewardPlan(rewardPlan);
                }
                break;
            case CHECK_ANNUAL_BILL_ISOPEN:
                if (data instanceof CheckAnnualReportBean) {
                    renderAnnualReport((CheckAnnualReportBean) data);
                }
                break;
            case GET_STUDY_CARD:
                if (data instanceof StudyCard) {
                    studyCard = (StudyCard) data;
                    updateStudyCardVisibility();
                }
                break;
            case HAVE_CARD_COUPON:
                if (data instanceof CouponBean) {
                    couponBean = (CouponBean) data;
                    updateCouponVisibility();
                }
                break;
            case GET_COUPON_CARD:
                if (data instanceof ShareCardBean) {
                    // A new dialog manager is created for each response and shows the card
                    // returned after getCouponCard.
                    CouponCardDialogManager manager = new CouponCardDialogManager();
                    manager.show((ShareCardBean) data);
                }
                break;
        }

    }

    /**
     * Month-key prefix for the verification code: yyyy-MM followed by a comma. It is set in
     * initData and replaced on each month change.
     */
    StringBuilder monthKeys = new StringBuilder();


    private void renderCalendar(List<CalendarHistoryBean> list) {
        // Copies monthKeys so the field stays unchanged; the copy collects the two-digit day of
        // each fully completed day.
        StringBuilder sb = new StringBuilder(monthKeys);
        boolean isCurrentFull = false;
        // 添加月份的打卡数据
        if (list != null && list.size() > 0) {
            Map<String, com.haibin.calendarview.Calendar> calendarMap = new HashMap<String, com.haibin.calendarview.Calendar>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CalendarHistoryBean bean = list.get(i);
                // A day counts only when it is marked currentFull and its date has exactly ten
                // characters. Its last two characters are added; for example, a date ending in 07
                // adds "07,". isCurrentFull records that at least one day qualified.
                if (bean.isCurrentFull() && !TextUtils.isEmpty(bean.getStatTime()) &&
                        bean.getStatTime().length() == "yyyy-MM-dd".length()) {
                    sb.append(bean.getStatTime().substring(bean.getStatTime().length() - 2));
                    sb.append(",");
                    isCurrentFull = true;
                }

                // Each statTime must parse as yyyy-MM-dd, since the parsed Date is used directly
                // below.
                String timeStr = bean.getStatTime();
                Date statTime = DateUtils.parseDate(timeStr, "yyyy-MM-dd");
                // Neighbouring days come from the lenient Date, so day 1 minus one rolls into the
                // previous month and the month's last day plus one rolls into the next.
                Date pre = new Date(statTime.getTime());
                pre.setDate(statTime.getDate() - 1);
                String preTimeStr = DateUtils.formatDate(pre, "yyyy-MM-dd");
                Date next = new Date(statTime.getTime());
                next.setDate(statTime.getDate() + 1);
                String nextTimeStr = DateUtils.formatDate(next, "yyyy-MM-dd");
                QCLog.debug("=====pre:" + preTimeStr);
                QCLog.debug("=====next:" + nextTimeStr);
                CalendarHistoryBean preBean = null;
                CalendarHistoryBean nextBean = null;

                // A bean is linked only to adjacent list entries exactly one day away. For entries
                // 06, 07 and 09, the 07 entry gets pre 06 and next null. Links are therefore found
                // only if the list is in ascending date order. The first entry checks only next,
                // the last only pre, and a single entry gets neither.
                if (i == 0) {
                    //如果是第一个，只要判断next
                    if (i + 1 < size) {
                        CalendarHistoryBean next_temp = list.get(i + 1);
                        if (nextTimeStr.equals(next_temp.getStatTime())) {
                            nextBean = next_temp;
                        }
                    }
                } else if (i == size - 1) {
                    if (i - 1 >= 0) {
                        CalendarHistoryBean pre_temp = list.get(i - 1);
                        if (preTimeStr.equals(pre_temp.getStatTime())) {
                            preBean = pre_temp;
                        }
                    }
                } else {
                    if (i - 1 >= 0) {
                        CalendarHistoryBean pre_temp = list.get(i - 1);
                        if (preTimeStr.equals(pre_temp.getStatTime())) {
                            preBean = pre_temp;
                        }
                    }
                    if (i + 1 < size) {
                        CalendarHistoryBean next_temp = list.get(i + 1);
                        if (nextTimeStr.equals(next_temp.getStatTime())) {
                            nextBean = next_temp;
                        }
                    }
                }
                // Both links are always reset, so a bean without a matching neighbour gets null on
                // that side.
                bean.setNext(nextBean);
                bean.setPre(preBean);
                // Each dated bean becomes a calendar mark. Its scheme type is the finished task
                // count and its object is the bean itself. Marks are keyed by the Calendar's
                // toString, so for a repeated date the last entry wins.
                if (!TextUtils.isEmpty(timeStr)) {
                    com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                    Date date = DateUtils.parseDate(timeStr, "yyyy-MM-dd");

                    // Date counts years from 1900 and months from zero; the calendar library takes
                    // the real year and a 1-based month.
                    calendar.setYear(date.getYear() + 1900);
                    calendar.setMonth(date.getMonth() + 1);
                    calendar.setDay(date.getDate());
                    com.haibin.calendarview.Calendar.Scheme scheme1 = new com.haibin.calendarview.Calendar.Scheme();
                    scheme1.setType(bean.getFinishTaskNum());
                    scheme1.setObj(bean);
                    List<com.haibin.calendarview.Calendar.Scheme> scheme1List = new ArrayList<com.haibin.calendarview.Calendar.Scheme>();
                    scheme1List.add(scheme1);
                    calendar.setSchemes(scheme1List);
                    calendarMap.put(calendar.toString(), calendar);
                }
            }
            // Marks are replaced only when the list is non-empty. A null or empty list keeps the
            // previous marks, but still hides the code below, because isCurrentFull stays false.
            if (mSignCalendar != null) {
                mSignCalendar.clearSchemeDate();
                mSignCalendar.setSchemeDate(calendarMap);
            }
        }
        // The salt literal is appended after the days. The whole string, made of the month key,
        // days such as "07,15," and the salt, is passed to EncryptUtils.encrypt.
        sb.append("VERIFY_CODE_SALT");
        if (tvHistoryVerifyCode != null) {
            // The code is shown, with its label prefix, only when at least one fully completed day
            // was found; otherwise the view is hidden and its text cleared.
            if (isCurrentFull) {
                String code = EncryptUtils.encrypt(sb.toString());
                tvHistoryVerifyCode.setVisibility(View.VISIBLE);
                tvHistoryVerifyCode.setText("学习码：" + code);
            } else {
                tvHistoryVerifyCode.setVisibility(View.GONE);
                tvHistoryVerifyCode.setText("");
            }
        }
    }


    /**
     * The Date whose value fetchCalendar sends. It starts as now and moves to day 1 of each month
     * the user scrolls to.
     */
    private Date currentDate = new Date();

    private void renderRewardPlan(StudyRewardPlanBean rewardPlan) {
        // Skipped once the activity is gone or finishing, since responses can arrive after the
        // user leaves.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (rewardPlan == null) {
            return;
        }
        // 累计获得补学金积分
        String mineCreditStr = String.valueOf(rewardPlan.getTotalCredit());
        if (!TextUtils.isEmpty(mineCreditStr)) {
            mMineCreditTv.setText(mineCreditStr);
        }
        // 今日可获得的补学金积分
        String todayCreditStr = String.valueOf(rewardPlan.getStudyCredit());
        if (!TextUtils.isEmpty(todayCreditStr)) {
            mTodayCreditTv.setText(todayCreditStr);
        }
        // 今日学习时长
        String todayTimeStr = String.valueOf(rewardPlan.getStudyDuration());
        if (!TextUtils.isEmpty(todayTimeStr)) {
            mTodayTimeTv.setText(todayTimeStr);
        }
        // 计划周期
        String beginTime = rewardPlan.getPlanBeginTime();
        String endTime = rewardPlan.getPlanEndTime();
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            beginTime = DateUtils.convertDateFormat(beginTime, "yyyy-MM-dd", "yyyy.MM.dd");
            endTime = DateUtils.convertDateFormat(endTime, "yyyy-MM-dd", "yyyy.MM.dd");
            String planPeriod = getString(R.string.app_history_study_plan_period) + beginTime + "-" + endTime;
            mStudyPlanPeriodTv.setText(planPeriod);
        } else {
            mStudyPlanPeriodTv.setText(getString(R.string.app_history_study_period_empty));
        }
        // 当前月连续学习天数
        String currentContinuesDays = rewardPlan.getNowSerialStudiesDays() + "天";
        if (!TextUtils.isEmpty(currentContinuesDays)) {
            mCurrentContinuesDaysTv.setText(currentContinuesDays);
        }
        // 连续有效学习天数
        updateValidDaysProgress(rewardPlan);
        // 历史最高连续学习天数
        int historyTop = rewardPlan.getHistorySerialStudiesDays();
        String historyContinuesDays = historyTop + "天";
        if (!TextUtils.isEmpty(historyContinuesDays)) {
            // 历史最高连续学习天数
            mHistoryContinuesDaysTv.setText(historyContinuesDays);
        }
        // 连续有效学习天数 进度
        if (mAwardProgressState != null) {
            // The award view receives the historic best streak, not the current one, together with
            // the plan's rule object.
            mAwardProgressState.setStudyProgress(historyTop, rewardPlan.getRewardPlanRuleVo());
        }
        // 今日打卡进度状态回显
        switch (rewardPlan.getFinishTaskNum()) {
            case 0:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_zero);
                break;
            case 1:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_one);
                break;
            case 2:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_two);
                break;
            case 3:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_three);
                break;
            case 4:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_four);
                break;
            case 5:
                mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_five);
                break;
        }
        if (mAwardProgressState != null) {
            // configType 2 relabels the tracker as study days, hides the streak info row and sets
            // the panel to 289 dp. Any other type uses the consecutive-valid-days wording, shows
            // the row and sets 366 dp.
            int type = rewardPlan.getConfigType();
            if (type == 2) {
                mAwardProgressState.setGrowthTitle("学习天数");
                tvValidDaysHint.setText("（申请奖学金需完成该项任务）");
                llDaysInfo.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = rlGrowthProgram.getLayoutParams();
                params.height = DensityUtils.dp2px(getActivity(), 289);
                rlGrowthProgram.setLayoutParams(params);
            } else {
                mAwardProgressState.setGrowthTitle("连续有效学习天数");
                tvValidDaysHint.setText("（申请任何梯度奖学金均需完成该项任务）");
                llDaysInfo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = rlGrowthProgram.getLayoutParams();
                params.height = DensityUtils.dp2px(getActivity(), 366);
                rlGrowthProgram.setLayoutParams(params);
            }
        }
        //奖学金UI变化
        if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
            if ("0".equalsIgnoreCase(rewardPlan.getIsHavePlan())) {
                llFrameNoReward.setVisibility(View.VISIBLE);
                llFrameRewardFinish.setVisibility(View.GONE);
                rlFramePlanNotStart.setVisibility(View.GONE);
            } else if ("0".equalsIgnoreCase(rewardPlan.getPlanStatus())) {
                //待生效
                rlFramePlanNotStart.setVisibility(View.VISIBLE);
                llFrameNoReward.setVisibility(View.GONE);
                llFrameRewardFinish.setVisibility(View.GONE);
                if (TextUtils.isEmpty(rewardPlan.getPlanBeginTime())) {
                    tvRewardStartTime.setText("奖励计划未开始，敬请期待");
                } else {
                    tvRewardStartTime.setText(String.format("奖励计划将于%s\n正式生效，敬请期待",
                            DateUtils.convertDateFormat(rewardPlan.getPlanBeginTime(), "yyyy-MM-dd", "yyyy.MM.dd")));
                }

            } else if ("1".equalsIgnoreCase(rewardPlan.getPlanStatus())) {
                //进行中
                llFrameNoReward.setVisibility(View.GONE);
                llFrameRewardFinish.setVisibility(View.GONE);
                rlFramePlanNotStart.setVisibility(View.GONE);
            } else if ("2".equalsIgnoreCase(rewardPlan.getPlanStatus())) {
                //已结束
                llFrameNoReward.setVisibility(View.GONE);
                llFrameRewardFinish.setVisibility(View.VISIBLE);
                rlFramePlanNotStart.setVisibility(View.GONE);
            }
        }

    }

    private void renderAnnualReport(CheckAnnualReportBean report) {
        if (report == null) {
            return;
        }
        // Cached before the view check, so the annual report click can read it even if the layout
        // is gone.
        annualReport = report;
        if (mAnnualReportLl == null) {
            return;
        }
        // Only a hasBill value of exactly 1 shows the entry.
        if (report.getHasBill() != 1) {
            mAnnualReportLl.setVisibility(View.GONE);
        } else {
            mAnnualReportLl.setVisibility(View.VISIBLE);
        }
    }

    private void updateStudyCardVisibility() {
        if (studyCard == null) {
            return;
        }
        if (mStudyCardLl == null) {
            return;
        }
        // The card entry is hidden only when isHaveStudyCard is 0; any other value shows it.
        if (studyCard.getIsHaveStudyCard() == 0) {
            mStudyCardLl.setVisibility(View.GONE);
        } else {
            mStudyCardLl.setVisibility(View.VISIBLE);
        }
    }

    private void updateCouponVisibility() {
        // A null bean or isShow "0" hides the invite icon, the coupon panel and the repair label
        // together.
        if (couponBean == null || "0".equalsIgnoreCase(couponBean.getIsShow())) {
            ivInviteFriend.setVisibility(View.GONE);
            clUseCoupon.setVisibility(View.GONE);
            tvStatusRepair.setVisibility(View.GONE);
            return;
        }
        // isHave "0" shows the invite icon in place of the coupon panel; otherwise the panel shows
        // with the valid count. The repair label is visible in both cases.
        if ("0".equalsIgnoreCase(couponBean.getIsHave())) {
            ivInviteFriend.setVisibility(View.VISIBLE);
            clUseCoupon.setVisibility(View.GONE);
        } else {
            ivInviteFriend.setVisibility(View.GONE);
            clUseCoupon.setVisibility(View.VISIBLE);
            tvCouponCount.setText(couponBean.getValidCount());
        }
        tvStatusRepair.setVisibility(View.VISIBLE);
    }


    @Override
    public void onError(final EHistoryApiAction action, int errorCode, String msg, final Object data, final int requestId) {
        // Failures of the calendar, plan and annual-report requests fall back to the
        // membership-based defaults; other failures are ignored.
        switch (action) {
            case GET_CALENDAR:
            case GET_REWARD_PLAN:
            case CHECK_ANNUAL_BILL_ISOPEN:
                updateMemberState();
                break;
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_study_check_annual_report, R.id.ll_study_history_check_annual_report,
            R.id.iv_invite_friend, R.id.rl_app_welfare_study_statistics_next, R.id.iv_study_history_next_month, R.id.iv_study_history_previous_month,
            R.id.iv_study_history_unfold_calendar, R.id.ll_study_history_card, R.id.tv_coupon_list, R.id.tv_use_coupon,
            R.id.tv_new_reward, R.id.tv_join_reward, R.id.rl_study_growth_incentive_plan_doubt, R.id.tv_to_scholarship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both reward buttons start the payment flow.
            case R.id.tv_join_reward:
            case R.id.tv_new_reward:
                startPayment();
                break;
            case R.id.tv_to_scholarship:
                //去查看奖学金
                if(rewardPlan==null || TextUtils.isEmpty(rewardPlan.getScholarshipJumpUrl())){
                    return;
                }
                Navigator.openUrl(getActivity(), rewardPlan.getScholarshipJumpUrl());
                break;
            case R.id.tv_login:
                Navigator.openLogin(getActivity());
                break;
            case R.id.iv_study_check_annual_report:
            case R.id.ll_study_history_check_annual_report:
                // Reads annualReport from an earlier CHECK_ANNUAL_BILL_ISOPEN response and opens
                // its bill URL only when one exists.
                if (annualReport.getCardInfoVo() == null || TextUtils.isEmpty(annualReport.getCardInfoVo().getBillUrl())) {
                    return;
                }
                Navigator.openUrl(getBaseActivity(), annualReport.getCardInfoVo().getBillUrl());
                break;
            case R.id.iv_study_history_next_month:
                // Scrolling the calendar fires the month-change listener, which updates the label
                // and reloads that month's marks.
                mSignCalendar.scrollToNext(true);
                break;
            case R.id.iv_study_history_previous_month:
                mSignCalendar.scrollToPre(true);
                break;
            case R.id.iv_study_history_unfold_calendar:
                unfoldCalendar();
                break;
            case R.id.ll_study_history_card:
                if (studyCard == null || studyCard.getStudyCardInfo() == null) {
                    return;
                }
                // Needs a cached study card that carries card info; the card is opened through a
                // new ReadPresent.
                new ReadPresent().openStudyCard(studyCard.getStudyCardInfo());
                break;
            case R.id.rl_app_welfare_study_statistics_next:
                Intent intent = new Intent(getActivity(), StudyStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_study_growth_incentive_plan_doubt:
                if (getActivity() == null) {
                    return;
                }
                // The rule page is opened with the stored user id appended as a query parameter.
                String url = ("production".equals("production") ?
                        "https://h5.example/app-h5/index.html#/groupPrizeRule" : "http://h5-test.example/appH5/index.html#/groupPrizeRule")
                        + "?userId=" + BasicConfigStore.getInstance(getActivity()).getUserId();
                Navigator.openH5(getActivity(), "", url);
                break;
            case R.id.iv_invite_friend:
                // If the coupon bean has rule text, the rule dialog is shown first and its next
                // button requests the coupon card. Otherwise the card is requested directly.
                if(couponBean!=null && !TextUtils.isEmpty(couponBean.getCardCouponRuleDesc())){
                    showCouponRule(getActivity(),couponBean.getCardCouponRuleDesc());
                }else {
                    presenter.getCouponCard();
                }
                break;
            case R.id.tv_coupon_list:
                // Both coupon entries open fixed H5 pages with a localized title.
                Navigator.openCoupon(getActivity(), "我的补学券",
                        "https://h5.example/app-h5/index.html#/punchCard/ticketList");
                break;
            case R.id.tv_use_coupon:
                Navigator.openCoupon(getActivity(), "使用补学券",
                        "https://h5.example/app-h5/index.html#/punchCard/calendar");
                break;
        }
    }

    private void startPayment() {
        if (rewardPlan == null) {
            return;
        }
        // openId and unionId from the cached plan fill AuthInfo, together with the stored nickname
        // and avatar.
        String agentId = rewardPlan.getOpenId();
        String secretKey = rewardPlan.getUnionId();
        AuthInfo authInfo = new AuthInfo.Builder().setOpenId(agentId).setUnionId(secretKey)
                .setNickName(BasicConfigStore.getInstance(getActivity()).getNickname())
                .setAvatar(BasicConfigStore.getInstance(getActivity()).getAvatar())
                .build();
        // Extra data is sent as a JSON object of strings: userId, isWxInstalled as "1" or "0", and
        // isAlipayInstalled fixed at "1".
        Map<String, String> extraMap = new HashMap();
        extraMap.put("userId", String.valueOf(BasicConfigStore.getInstance(getActivity()).getUserId()));
        extraMap.put("isWxInstalled", PaymentManager.isWxInstalled((Context) getActivity()) ? "1" : "0");
        extraMap.put("isAlipayInstalled", "1");
        Gson gson = new Gson();
        String extraJson = gson.toJson(extraMap);
        // No payment starts without a page key.
        if (TextUtils.isEmpty(rewardPlan.getPageKey())) {
            return;
        }
        startStarPay(rewardPlan.getPageKey(), authInfo, extraJson);
    }

    private void startStarPay(String pageKey, AuthInfo authInfo, String extraJson) {
        // The pay screen runs in AppRenewActivity, and the payment result callbacks do nothing.
        StarPay.startPay(getActivity(),
                pageKey,
                authInfo,
                extraJson,
                new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                }, new BusinessCallback() {
                    @Override
                    public void call(String funName, String params, CompleteCallback callback) {
                        // Only the toMain call is handled: it closes the top activity and
                        // dispatches pay_complete_home. Other function names are ignored, and the
                        // CompleteCallback is not invoked.
                        if ("toMain".equalsIgnoreCase(funName)) {
                            // The top activity is cast to AppRenewActivity, the class passed as
                            // the pay screen below.
                            AppRenewActivity activity = (AppRenewActivity) StarPay.getTopActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                            // 通知首页支付完成
                            EventManager.getInstance().dispatchEvent("pay_complete_home", null);
                        }
                    }
                },
                AppRenewActivity.class);
    }

    private void showCouponRule(Activity context, String rule) {
        CouponRuleDialog.DialogCallback callback = new CouponRuleDialog.DialogCallback() {
            @Override
            public void onNextClicked() {
                // The dialog's next button leads to the same coupon card request as the direct
                // path.
                presenter.getCouponCard();
            }
        };
        // The dialog is shown through the activity's support FragmentManager, so the context must
        // be a FragmentActivity. It uses a horizontal margin of 40 and can be cancelled.
        CouponRuleDialog.newInstance().setCallback(callback)
                .setRule(rule)
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    private void updateMemberState() {
        // There are three states. A logged-in member (isMember2 is 1) hides the tip and shows
        // statistics. A logged-in expired user (getHasExpired2 is 1) shows the expired tip and
        // statistics. Everyone else, including logged-out users, sees the non-member tip, and
        // credits, streaks, period, progress image and calendar marks are reset.
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn() &&
                BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 1) {
            // 登录并是会员
            mNonMembersTipsTv.setVisibility(View.GONE);
            mStudyStatisticsRl.setVisibility(View.VISIBLE);
        } else if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn() &&
                BasicConfigStore.getInstance(AppApplication.getApp()).getHasExpired2() == 1) {
            // 过期用户
            mNonMembersTipsTv.setVisibility(View.VISIBLE);
            mStudyStatisticsRl.setVisibility(View.VISIBLE);
            mNonMembersTipsTv.setText(getString(R.string.app_study_history_members_expired_tips));
        } else {
            // 非会员
            mNonMembersTipsTv.setVisibility(View.VISIBLE);
            mNonMembersTipsTv.setText(getString(R.string.app_study_history_non_members_tips));
            mStudyStatisticsRl.setVisibility(View.GONE);
            mAnnualReportLl.setVisibility(View.GONE);
            mMineCreditTv.setText(String.valueOf(0));
            mTodayCreditTv.setText(String.valueOf(0));
            mTodayTimeTv.setText(String.valueOf(0));
            if (mAwardProgressState != null) {
                mAwardProgressState.setStudyProgress(0, null);
            }
            String continuesDays = String.valueOf(0) + "天";
            mCurrentContinuesDaysTv.setText(continuesDays);
            mHistoryContinuesDaysTv.setText(continuesDays);
            mStudyPlanPeriodTv.setText(getString(R.string.app_history_study_period_empty));
            mStudyProgressIv.setImageResource(R.drawable.app_study_history_clock_progress_zero);
            if (mSignCalendar != null) {
                mSignCalendar.clearSchemeDate();
            }
        }
    }

    /**
     * 更新日历折叠状态
     */
    private void updateCalendarFold() {
        // Logged-in users get a fixed, expanded month view with no unfold button. Logged-out users
        // get a collapsible month and week layout, shrunk, with the unfold button shown.
        if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) { // 登录状态
            mSignCl.expand();
            mSignCl.setModeOnlyMonthView();
            mUnfoldCalendarIv.setVisibility(View.GONE);
            mSignCl.requestLayout();
        } else {  // 非登录状态
            mSignCl.shrink();
            mSignCl.setModeBothMonthWeekView();
            mUnfoldCalendarIv.setVisibility(View.VISIBLE);
            mSignCl.requestLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all sections and the fold mode, then refreshes the calendar's
        // current date.
        refreshAll();
        updateCalendarFold();
        if (mSignCalendar != null) {
            mSignCalendar.updateCurrentDate();
        }
        // The reward panel and login frame are toggled here too, so they follow the login state on
        // each resume.
        if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            // 未登录
            clReward.setVisibility(View.GONE);
            rlFrameNoLogin.setVisibility(View.VISIBLE);
        } else {
            clReward.setVisibility(View.VISIBLE);
            rlFrameNoLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * 展开日历
     */
    private void unfoldCalendar() {
        // Expands the month view and hides the button. The sign-state row then drops its left
        // margin and is centred horizontally.
        mSignCl.expand();
        mUnfoldCalendarIv.setVisibility(View.GONE);
        LinearLayout.LayoutParams llsl = (LinearLayout.LayoutParams) mSignedStateLl.getLayoutParams();
        llsl.leftMargin = 0;
        llsl.gravity = Gravity.CENTER_HORIZONTAL;
        mSignedStateLl.setLayoutParams(llsl);
    }

    private void updateValidDaysProgress(StudyRewardPlanBean rewardPlan) {
        if (getActivity() == null) {
            return;
        }
        if (rewardPlan == null || rewardPlan.getRewardPlanRuleVo() == null) {
            return;
        }

        // Track width is the screen width minus 32 dp.
        float w = PhoneUtils.getScreenWidth(getBaseActivity())
                - DensityUtils.dp2px(getBaseActivity(), 32);
        // basePercent is the share of the track covered by the 42 dp start offset.
        float basePercent = DensityUtils.dp2px(getBaseActivity(), baseMarginDp + extraMarginDp) / w;
        float percent = rewardPlan.getNoteDays() / (float) rewardPlan.getRewardPlanRuleVo().getTargetNoteDays();
        float wp = percent;
        // Progress below that share is remapped into the remaining track: wp = basePercent + (1 -
        // basePercent) * percent. For example, with a 984 px track and a 126 px offset,
        // basePercent is about 0.128. At 5 of 100 days, percent is 0.05, so wp is about 0.172 and
        // the width about 168 px.
        if (wp < basePercent) {
            // 进度低于起始占比时，映射到起始占比之后
            wp = (1 - basePercent) * percent;
            wp += basePercent;
        }
        // A zero target hides the whole block; the text and width below are still set.
        if (rewardPlan.getRewardPlanRuleVo().getTargetNoteDays() == 0) {
            //除0异常隐藏此View
            rlStudyValidDays.setVisibility(View.GONE);
        }
        String today = rewardPlan.getNoteDays() + "/" + rewardPlan.getRewardPlanRuleVo().getTargetNoteDays();
        mTvValidProgressDays.setText(today);

        // Capped at the full track when wp exceeds 1; for example, 120 of 100 days fills the whole
        // bar.
        w = w * (wp > 1 ? 1 : wp);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLProgressSlide.getLayoutParams();
        params.width = (int) w;
        mLProgressSlide.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void toggleShade(boolean visibility) {

    }


}
