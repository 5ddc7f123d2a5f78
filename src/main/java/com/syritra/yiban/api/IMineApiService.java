/*
 * Declares the Retrofit calls for the user's own account and records. These cover profile reads
 * and saves, notes, favorites, study records, version info, value assessments, sales and revenue
 * figures, STS credentials, account cancellation and a payment transfer request. Each call returns
 * an RxJava Observable of MAPIResult, typed where a payload class is declared and untyped
 * otherwise. Paged lists take pageIndex together with an int type filter, both passed straight
 * through.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.bean.BasicUserInfoBean;
import com.syritra.yiban.entity.UserSectionBean;
import com.syritra.yiban.entity.book.BookStudyRecordInfo;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.mine.AssessManagerClientBean;
import com.syritra.yiban.entity.mine.FavBookBean;
import com.syritra.yiban.entity.mine.MonthCourseBean;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.entity.mine.PersonalInfoEntity;
import com.syritra.yiban.entity.mine.ReadHobby;
import com.syritra.yiban.entity.mine.RenewPayParams;
import com.syritra.yiban.entity.mine.StoreChartBean;
import com.syritra.yiban.entity.mine.ValueAssessCategoryBean;
import com.syritra.yiban.entity.mine.ValueAssessHistoryBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMineApiService {

    /**
     * 详情页购买时获取用户信息
     */
    @GET("yiban-app/api/userCenter/v1.0.0/myself")
    Observable<MAPIResult<BasicUserInfoBean>> getMyself();

    /**
     * 获取我的笔记数信息
     */
    @GET("yiban-app/api/note/myNoteCountInfo")
    Observable<MAPIResult<BookNoteCountBean>> getMyNoteCountInfo(@Query("type") int type);

    /**
     * 获取我的收藏列表
     */
    @GET("yiban-app/api/course/v1.0.0/getMyFavBooks")
    Observable<MAPIResult<List<FavBookBean>>> getMyFavBooks(@Query("pageIndex") int pageIndex,@Query("type") int type);

    /**
     * 获取最新版本信息
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getNewestVersionInfo")
    Observable<MAPIResult<NewestVersionInfo>> getNewestVersionInfo( @Query("systemType") String code);

    /**
     * 获取每个专业课的销售情况
     */
    @GET("yiban-app/api/sale/v1.0.0/getMonthCourseList")
    Observable<MAPIResult<List<MonthCourseBean>>> getMonthCourseList(@Query("queryDate") String queryDate,@Query("type") int type);

    /****
     * sts
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getSts")
    Observable<MAPIResult<StsBean>> getSts(@Query("type") String code,@Query("userId") String userId);


    /**
     * 原路退回接口
     */
    @POST("yiban-app/api/v1.0.0/pay/prepareForTransferPayment")
    Observable<MAPIResult<RenewPayParams>> prepareTransferPayment(@Body Map body);

    /**
     * 获取分享者信息
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getSuperior")
    Observable<MAPIResult<BasicUserBean>> getSuperior();

    /**
     * 获取用户的个人笔记
     */
    @GET("yiban-app/api/note/personalNote")
    Observable<MAPIResult<List<BookNoteBean>>> getPersonalNotes(@Query("pageIndex") int pageIndex,@Query("type") int type);

    /**
     * 价值评估的历史记录
     */
    @GET("yiban-app/api/valuecomment/v1.0.0/userValueLog")
    Observable<MAPIResult<ValueAssessHistoryBean>> getUserValueLog(@Query("type") int type);

    /**
     * 获取任务完成概况
     */
    @GET("yiban-app/api/valuecomment/v1.0.0/userValuePower")
    Observable<MAPIResult<List<ValueAssessCategoryBean>>> getUserValuePower(@Query("type") int type);

    /**
     * 保存用户信息
     */
    @POST("yiban-app/api/user/v1.0.0/save")
    Observable<MAPIResult> saveUser(@Body Map body);


    /**
     * 我的页面获取笔记数
     * @return BookNoteCountBean
     */
    @GET("yiban-app/api/note/getUserPayAgainStatus")
    Observable<MAPIResult<BookNoteCountBean>> getUserPayAgainStatus();


    /**
     * 获取管理的用户
     */
    @GET("yiban-app/api/valuecomment/v1.0.0/managerUser")
    Observable<MAPIResult<AssessManagerClientBean>> getManagerUsers(@Query("type") int type);

    /**
     * 保存用户信息
     */
    @POST("yiban-app/api/userCenter/v1.0.0/saveUserInfo")
    Observable<MAPIResult<BasicUserBean>> saveUserInfo(@Body RequestBody body);

    /**
     * 注销
     */
    @POST("yiban-app/api/user/v1.0.0/cancelAccount")
    Observable<MAPIResult> cancelAccount(@Body Map body);

    /**
     * 注销账号状态
     */
    @GET("yiban-app/api/user/v1.0.0/canCancelAccount")
    Observable<MAPIResult> canCancelAccount();


    /**
     * 获取收入图表
     */
    @GET("yiban-app/api/sale/v1.0.0/getRevenueList")
    Observable<MAPIResult<StoreChartBean>> getRevenueList(@Query("type") int type);

    /**
     * 获取用户信息
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getUserInfo")
    Observable<MAPIResult<BasicUserBean>> getUserInfo();


    /**
     * 功能显示配置接口
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getModuleConfig")
    Observable<MAPIResult<UserSectionBean>> getModuleConfig();

    /**
     * 用户详细信息加积分
     */
    @POST("yiban-app/api/user/v1.0.0/saveCreditByUserDetail")
    Observable<MAPIResult> saveCreditByUserDetail();
    /**
     * 获取用户详细信息
     */
    @GET("yiban-app/api/user/v1.0.0/getUserDetail")
    Observable<MAPIResult<PersonalInfoEntity>> getUserDetail();

    /**
     * 获取学习记录
     */
    @GET("yiban-app/api/course/v1.0.0/getStudyRecordLogList")
    Observable<MAPIResult<BookStudyRecordInfo>> getStudyRecordLogs(@Query("pageIndex") int index);

    /**
     * Takes no arguments and decodes the reply as a list of ReadHobby, while getUserDetail and
     * getModuleConfig each return a single object.
     */
    @GET("yiban-app/api/user/v1.0.0/getReadingFancyConfig")
    Observable<MAPIResult<List<ReadHobby>>> getReadingFancyConfig();

}
