package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.StudyCard;
import com.syritra.yiban.entity.coupon.CouponBean;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.diary.StatisticsBookInfoBean;
import com.syritra.yiban.entity.diary.StudyRewardPlanBean;
import com.syritra.yiban.entity.diary.StudyStatisticsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 学习打卡模块的接口
 */
public interface IHistoryApiService {

    /**
     * 获取奖励规则
     */
    @GET("yiban-app/api/course/v1.0.1/getRewardPlan")
    Observable<MAPIResult<StudyRewardPlanBean>> getRewardPlan();

    /**
     * 获取听书记录
     */
    @GET("yiban-app/api/course/v1.0.0/getListenBookRecord")
    Observable<MAPIResult<StatisticsBookInfoBean>> getListenBookRecord(@Query("pageIndex") int pageIndex);

    /**
     * 获取打卡日历（聆听书籍的统计）
     */
    @GET("yiban-app/api/course/v1.0.1/getStudyStatistics")
    Observable<MAPIResult<StudyStatisticsBean>> getStudyStatistics(@Query("queryDate") String queryDate);

    /**
     * 判断是否可以显示年度报告的接口
     */
    @GET("yiban-app/api/statistic/v1.0.0/yearBillIfOpen")
    Observable<MAPIResult<CheckAnnualReportBean>> checkAnnualBillOpen();

    /**
     * 获取打卡日历（历史）
     */
    @GET("yiban-app/api/course/v1.0.1/getCalendar")
    Observable<MAPIResult<List<CalendarHistoryBean>>> getCalendar(@Query("queryDate") String queryDate);

    /**
     * 获取阅读卡
     */
    @GET("yiban-app/api/course/v1.0.1/getStudyCard")
    Observable<MAPIResult<StudyCard>> getStudyCard();

    /**
     * 获取用户是否有阅读卡券
     */
    @GET("yiban-app/api/course/v1.0.0/isHaveCardCoupon")
    Observable<MAPIResult<CouponBean>> hasCardCoupon();

    /**
     * 获取阅读卡卡卷的数据
     */
    @GET("yiban-app/api/course/v1.0.0/getCardCouponCard")
    Observable<MAPIResult<ShareCardBean>> getCardCouponCard();

}
