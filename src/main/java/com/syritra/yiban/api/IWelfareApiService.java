package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.welfare.AssistMemberListBean;
import com.syritra.yiban.entity.welfare.AssistPartnerListBean;
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.PartnerDetailInfoBean;
import com.syritra.yiban.entity.welfare.SupportWishInfoBean;
import com.syritra.yiban.entity.welfare.WishCardBean;
import com.syritra.yiban.entity.welfare.WishCategoryBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 福利相关接口
 */
public interface IWelfareApiService {

    /**
     * 查询爱心值和爱心值变化列表
     * @return entity
     */
    @GET("yiban-app/api/course/v1.0.1/getLoveValueAndType")
    Observable<MAPIResult<WishCategoryBean>> getLoveValueAndType();

    /**
     * 分页获取我已助力的心愿列表
     */
    @GET("yiban-app/api/wish/v1.0.1/getMyPartnerList")
    Observable<MAPIResult<AssistPartnerListBean>> getMyPartnerList(@Query("pageIndex") int pageIndex,@Query("wishType") int wishType);

    /**
     * 心愿列表
     */
    @GET("yiban-app/api/wish/v1.0.1/getWishList")
    Observable<MAPIResult<SupportWishInfoBean>> getWishList(@Query("pageIndex") int pageIndex,@Query("wishStatus") int wishStatus,@Query("wishType") int wishType);

    /**
     * 获取小组排行
     */
    @GET("yiban-app/api/helpTeam/v1.0.1/getTeamRank")
    Observable<MAPIResult<AssistMemberListBean>> getTeamRank(@Query("pageIndex") int pageIndex, @Query("partnerWishId") long partnerWishId, @Query("sortOrder") int sortOrder, @Query("todayOrGeneral") int todayOrGeneral);


    /**
     * 获取小组信息
     */
    @GET("yiban-app/api/helpTeam/v1.0.1/getHelpTeamInfo")
    Observable<MAPIResult<AssistTeamInfoBean>> getHelpTeamInfo(@Query("helpTeamType") int helpTeamType, @Query("pageIndex") int pageIndex);

    /**
     * 保存助力信息
     */
    @POST("yiban-app/api/wish/v1.0.1/saveWishDraw")
    Observable<MAPIResult> saveWishDraw(@Body RequestBody body);

    /**
     * 成员信息
     */
    @GET("yiban-app/api/wish/v1.0.1/sendPower")
    Observable<MAPIResult<PartnerDetailInfoBean>> sendPower(@Query("partnerId") long partnerId, @Query("partnerWishId") long partnerWishId);


    /**
     * 更新用户积分
     */
    @PUT("yiban-app/api/course/v1.0.0/updateUserCredit")
    Observable<MAPIResult<WishCardBean>> updateUserCredit(@Body RequestBody body);

}
