/*
 * Retrofit interface that maps app-level calls to HTTP endpoints: an annual report check, push
 * registration binding, launch images, version info, popup config, message reads, temporary
 * credentials and logout. Each path is relative and is resolved against the base URL of the
 * Retrofit instance that creates this interface. Every call returns an RxJava Observable of
 * MAPIResult, so a request is sent when it is subscribed to. Methods that take a RequestBody
 * expect a ready body, such as the JSON built by APIUtil.toJsonBody.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.AdvertiseBean;
import com.syritra.yiban.entity.LogStsBean;
import com.syritra.yiban.entity.PopupConfigBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.mine.NewestVersionInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface IAppService {

    /**
     * 判断是否可以显示年度报告的接口
     */
    @GET("yiban-app/api/statistic/v1.0.0/yearBillIfPresented")
    Observable<MAPIResult<CheckAnnualReportBean>> checkAnnualBillPresented();

    /**
     * optionType is sent as a query parameter, so a value of 2 becomes ?optionType=2 on getSts.
     */
    @GET("yiban-app/api/v1.0.0/getSts")
    Observable<MAPIResult<LogStsBean>> getSts(@Query("optionType") int optionType);

    /**
     * 解绑极光推送绑定的关联id的接口
     * @param pushId
     * @return
     */
    @DELETE("yiban-app/api/jpush/v1.0.0/unbindRelUserIdAndRegistrationId")
    Observable<MAPIResult> unbindRegistrationId(@Query("registrationId") String pushId);

    /**
     * 绑定极光推送的关联id
     * @param body
     * @return
     */
    @POST("yiban-app/api/jpush/v1.0.0/bindRelUserIdAndRegistrationId")
    Observable<MAPIResult> bindRegistrationId(@Body RequestBody body);

    /**
     * 获取App启动图片和广告
     */
    @GET("yiban-app/api/user/v1.0.0/getLaunchImageList")
    Observable<MAPIResult<AdvertiseBean>> getLaunchImages();

    /**
     * 是否显示最新版本的接口 android端
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getNewestVersionInfo")
    Observable<MAPIResult<NewestVersionInfo>> getNewestVersionInfo(@Query("systemType") String systemType);

    /**
     * 把消息放到已读消息的接口
     */
    @PUT("yiban-app/api/mail/v1.0.0/readAppMsg")
    Observable<MAPIResult> readAppMessage(@Body RequestBody requestBody);

    /**
     * 获取Popup新样式的配置
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getPopupWindowConfig")
    Observable<MAPIResult<PopupConfigBean>> getPopupConfig();

    /**
     * 用户启动APP时持续请求接口进行上报
     */
    @PUT("yiban-app/api/mail/v1.0.1/readAppNotice")
    Observable<MAPIResult> readAppNotice(@Body RequestBody requestBody);

    /**
     * This is the only call here with a header parameter: the caller passes the token in, and it
     * is sent as a header named token alongside the JSON body.
     */
    @PUT("yiban-app/api/user/v1.0.0/exit")
    Observable<MAPIResult> exitUser(@Header("token") String token, @Body RequestBody requestBody);
}
