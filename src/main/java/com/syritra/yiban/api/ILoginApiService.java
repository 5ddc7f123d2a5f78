/*
 * Declares the Retrofit calls for verification-code login, WeChat login and checks of an old and a
 * new phone number, each returning an RxJava Observable of MAPIResult.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.common.bean.BaseLoginBean;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.entity.RegisterPhoneBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * checkOldPhoneNum sends its code as GET query parameters, with the argument codeM going under the
 * key msgId, so both values appear in the URL. The other calls carry their data in a caller-built
 * RequestBody.
 */
public interface ILoginApiService {

    /**
     * 发送验证码,登录
     */
    @POST("yiban-app/api/user/v2.0.0/sendVerificationCode")
    Observable<MAPIResult<RegisterPhoneBean>> sendVerificationCode(@Body RequestBody jsonBody);

    /**
     * 检验验证码
     */
    @POST("yiban-app/api/user/v1.0.0/getCheckcode")
    Observable<MAPIResult<BasicLoginInfoBean>> getCheckCode(@Body RequestBody body);

    /**
     * 微信登陆
     */
    @POST("yiban-app/api/user/v1.0.0/wxLoginInfo")
    Observable<MAPIResult<BaseLoginBean>> loginWithWechat(@Body RequestBody token);


    /**
     * 老手机号的检验
     */
    @GET("yiban-app/api/userCenter/v1.0.0/checkOldPhoneNum")
    Observable<MAPIResult> checkOldPhoneNum(@Query("code") String code, @Query("msgId") String codeM);

    /**
     * 新手机号的检验
     */
    @POST("yiban-app/api/userCenter/v1.0.0/checkNewPhoneNum")
    Observable<MAPIResult> checkNewPhoneNum(@Body RequestBody body);

}
