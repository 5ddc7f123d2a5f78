/*
 * An Application subclass holding app-wide static state. It keeps itself as a singleton set in
 * onCreate, a current activity chosen by callers, and a live-activity count updated by the
 * lifecycle callbacks it overrides from AndroidApplication. onCreate then builds the network
 * stack, with Retrofit using a custom Gson and two interceptors, and initialises StarPay with the
 * WeChat app id used for sharing.
 */
package com.syritra.yiban;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.syritra.library.starpay.PayConfig;
import com.syritra.library.starpay.StarPay;
import com.syritra.yiban.GsonAdapter.LoginAdapter;
import com.syritra.yiban.baselibrary.application.AndroidApplication;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.retrofit.HttpConfig;
import com.syritra.yiban.baselibrary.net.retrofit.HttpRetrofit;
import com.syritra.yiban.baselibrary.net.retrofit.RetrofitConfig;
import com.syritra.yiban.common.bean.BaseLoginBean;
import com.syritra.yiban.common.config.ConstantsURL;
import com.syritra.yiban.interceptor.HeaderInterceptor;
import com.syritra.yiban.interceptor.LoginInterceptor;
import com.syritra.yiban.share.model.SocialShareConstants;

/**
 * The app's Application: the global context, the push registration id, the open activities and
 * the network start.
 */
public class AppApplication extends AndroidApplication {

    /** The push service's registration id, once it has one. */
    public static String registrationId;

    /**
     * Set in onCreate, so getApp returns null before that point.
     */
    private static AppApplication instance;

    /**
     * Only setCurrentActivity changes this; it is never cleared when that activity is destroyed.
     */
    private static Activity currentActivity;

    /**
     * Updated only in the overridden lifecycle callbacks and not synchronized; Android runs those
     * callbacks on the main thread.
     */
    private static int activityCount;

    /** The application context. */
    public static AppApplication getApp() {
        return instance;
    }

    /** The activity that the home screen set as current, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** How many activities are created and not yet destroyed. */
    public static int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Every creation counts, including a re-creation after a configuration change, which the
        // old instance's destroy balances out.
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        activityCount--;
    }

    public static String getChannel() {
        return "official";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before initNetwork and StarPay.init run, so getApp() already
        // works inside them.
        instance = this;
        // A new process has no activity yet (the push open checks this count).
        activityCount = 0;
        initNetwork();
        // StarPay is initialised here, so its config exists before any payment or
        // AppUtils.isWeChatInstalled call.
        StarPay.init(this, new PayConfig(SocialShareConstants.wxAppId));
    }

    /**
     * The base URL is the saved request_url, or the environment's host when none is saved. A
     * login answer is read as a login or a bare user by LoginAdapter.
     */
    private void initNetwork() {
        // ConstantsURL.init runs first because the next line reads ConstantsURL.baseUrl.
        ConstantsURL.init();
        RetrofitConfig config = new RetrofitConfig(HttpConfig.getRequestUrl(this, ConstantsURL.baseUrl));
        NetWorkingHelper.getInstance().init(this, config);
        // The Gson and the header and login interceptors are set on the builder first; init()
        // comes last.
        HttpRetrofit.getInstance(this)
                .setGson(new GsonBuilder().registerTypeAdapter(BaseLoginBean.class, new LoginAdapter()).create())
                .addInterceptor(new HeaderInterceptor.Builder(this).build())
                .addInterceptor(new LoginInterceptor.Builder(this).build())
                .init();
    }
}
