/*
 * Sends the history tab's requests through HistoryModelManager. Each method takes the activity
 * from the weak reference, builds a subscriber from that activity, an EHistoryApiAction tag and
 * the view, and hands it to the model together with the activity. Every method then returns the
 * subscriber's id, so a caller can match each answer to its call. Only getListenBookRecord also
 * passes a flag to the subscriber.
 */
package com.syritra.yiban.present;

import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.diary.HistoryModelManager;
import com.syritra.yiban.view.IHistoryIndexView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class HistoryIndexPresent extends BasePresenter<IHistoryIndexView> implements IHistoryIndexPresent {

    HistoryModelManager modelManager;

    public HistoryIndexPresent(BaseWeakReference<?> baseWeakReference, IHistoryIndexView view) {
        super(baseWeakReference, view);

        // Instance from HistoryModelManager.getInstance(), shared by every request method below.
        modelManager = HistoryModelManager.getInstance();

    }

    /**
     * 获取学习日历
     */
    public int getCalendar(String startDate) {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // The action tag keeps this answer apart from the others in this class; startDate goes to
        // the model unchanged.
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_CALENDAR, (IBZView) view);
        modelManager.getCalendarHistory(startDate, subscriber, fragmentActivity);
        // The id is taken after the model call, from the same subscriber object handed to it.
        return subscriber.getId();
    }

    /**
     * 获取奖励计划
     */
    public int getRewardPlan() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_REWARD_PLAN, (IBZView) view);
        modelManager.getStudyRewardPlan(subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 获取学习统计
     */
    public int getStudyStatistics(String userId) {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_STUDY_STATISTICS, (IBZView) view);
        modelManager.getStudyStatistics(userId, subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 获取听书记录
     */
    public int getListenBookRecord(int size, boolean isSwip) {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // isSwip is the only extra subscriber argument in this class; size is passed to the model
        // unchanged.
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_LISTEN_BOOK_RECORD, (IBZView) view, isSwip);
        modelManager.getStatisticsBookInfo(size, subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 是否已经开通年度账单
     */
    public int checkAnnualBillOpen() {

        // Goes through HistoryModelManager, not AppModelManager, and is tagged
        // CHECK_ANNUAL_BILL_ISOPEN, so its answer differs from AppPresent's annual-bill check.
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.CHECK_ANNUAL_BILL_ISOPEN, (IBZView) view);
        modelManager.checkAnnualReport(subscriber, fragmentActivity);
        return subscriber.getId();

    }

    /**
     * 获取学习卡片
     */
    public int getStudyCard() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_STUDY_CARD, (IBZView) view);
        modelManager.getStudyCard(subscriber, fragmentActivity);
        return subscriber.getId();

    }

    /**
     * 是否有优惠券
     */
    public int hasCardCoupon() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // The model call is getCoupon, while the tag is HAVE_CARD_COUPON; keep them paired if
        // either changes.
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.HAVE_CARD_COUPON, (IBZView) view);
        modelManager.getCoupon(subscriber, fragmentActivity);
        return subscriber.getId();

    }

    /**
     * 获取分享优惠券卡片
     */
    public int getCouponCard() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity, EHistoryApiAction.GET_COUPON_CARD, (IBZView) view);
        // getShareCard is paired with GET_COUPON_CARD.
        modelManager.getShareCard(subscriber, fragmentActivity);
        return subscriber.getId();

    }
}
