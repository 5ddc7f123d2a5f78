/*
 * A lazily created shared model bound to IHistoryApiService, used for the study-history,
 * statistics, card and coupon requests. Every method does the same two steps: get one Observable
 * of MAPIResult from netService, then pass it with the caller's ProgressSubscriber and activity to
 * netContract.onRequest. The methods return void, so results come back only through that
 * subscriber. Unlike AppModelManager, nothing here is wrapped in try/catch, so an exception while
 * building a request reaches the caller.
 */
package com.syritra.yiban.model.diary;

import com.syritra.yiban.api.IHistoryApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.StudyCard;
import com.syritra.yiban.entity.coupon.CouponBean;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.diary.StatisticsBookInfoBean;
import com.syritra.yiban.entity.diary.StudyRewardPlanBean;
import com.syritra.yiban.entity.diary.StudyStatisticsBean;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.List;

public class HistoryModelManager extends BaseMVPModel<IHistoryApiService> {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * every thread.
     */
    private static volatile HistoryModelManager instance;

    /**
     * Constructor
     */
    protected HistoryModelManager(Class<IHistoryApiService> cls) {
        super(cls);
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check, under the class
     * lock, makes sure only one instance is ever built.
     */
    public static HistoryModelManager getInstance() {
        if (instance == null) {
            synchronized (HistoryModelManager.class) {
                if (instance == null) {
                    instance = new HistoryModelManager(IHistoryApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * 获取历史记录日历
     *
     * @param date
     * @param progressSubscriber
     * @param activity
     */
    public void getCalendarHistory(String date, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The date string is forwarded to getCalendar as given, with no parsing or checking here.
        // The result is a list of calendar entries.
        Observable<MAPIResult<List<CalendarHistoryBean>>> observable = netService.getCalendar(date);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取历史记录计划完成奖励
     *
     * @param progressSubscriber
     * @param activity
     */
    public void getStudyRewardPlan(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The reward-plan request sends no arguments.
        Observable<MAPIResult<StudyRewardPlanBean>> observable = netService.getRewardPlan();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取历史记录学习统计
     *
     * @param date
     * @param progressSubscriber
     * @param activity
     */
    public void getStudyStatistics(String date, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The same date string convention as getCalendarHistory applies; the value goes unchanged
        // to getStudyStatistics.
        Observable<MAPIResult<StudyStatisticsBean>> observable = netService.getStudyStatistics(date);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取统计记录书籍的相关信息
     *
     * @param bookId
     * @param progressSubscriber
     * @param activity
     */
    public void getStatisticsBookInfo(int bookId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The int bookId is sent to getListenBookRecord.
        Observable<MAPIResult<StatisticsBookInfoBean>> observable = netService.getListenBookRecord(bookId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     *  查看 年度账单
     * @param progressSubscriber
     * @param activity
     */
    public void checkAnnualReport(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // This endpoint is checkAnnualBillOpen, while AppModelManager.checkAnnualReport uses
        // checkAnnualBillPresented. Pick the manager by which endpoint is wanted.
        Observable<MAPIResult<CheckAnnualReportBean>> observable = netService.checkAnnualBillOpen();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取权益卡
     * @param progressSubscriber
     * @param activity
     */
    public void getStudyCard(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<StudyCard>> observable = netService.getStudyCard();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取优惠券
     * @param progressSubscriber
     * @param activity
     */
    public void getCoupon(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getCoupon calls hasCardCoupon, and its data is a CouponBean.
        Observable<MAPIResult<CouponBean>> observable = netService.hasCardCoupon();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取卡分享
     * @param progressSubscriber
     * @param activity
     */
    public void getShareCard(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getShareCard calls getCardCouponCard and returns a ShareCardBean.
        // HomeModelManager.getShareCardFromHome returns the same type from a different endpoint.
        Observable<MAPIResult<ShareCardBean>> observable = netService.getCardCouponCard();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

}
