/*
 * Singleton implementation of INetWorkingProtocol backed by HttpRetrofit and HttpMethods. init
 * configures HttpRetrofit from the config and gives the context to HttpMethods. It does not call
 * HttpRetrofit.init, so Retrofit must be built elsewhere before getNetService returns a service.
 * onRequest maps each response through HttpMethods.Functions to unwrap its data before running it;
 * the RequestEntry overload does nothing.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import android.content.Context;

import com.syritra.yiban.baselibrary.net.INetWorkingProtocol;
import com.syritra.yiban.baselibrary.net.volley.RequestEntry;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

public class RetrofitManager implements INetWorkingProtocol {

    private static volatile RetrofitManager sInstance;

    private HttpRetrofit mHttpRetrofit;
    private HttpMethods mHttpMethods;

    private RetrofitManager(){
    }

    public static RetrofitManager getInstance(){
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onRequest(RequestEntry request) {

    }

    @Override
    public void init(Context application, RetrofitConfig config) {
        // The application context is kept only if this call creates the HttpRetrofit instance.
        HttpRetrofit.getInstance(application).configure(config);
        mHttpRetrofit = HttpRetrofit.getInstance(application);
        HttpMethods.getInstance().init(application);
        mHttpMethods = HttpMethods.getInstance();
    }

    @Override
    public <T> T getNetService(Class<T> service) {
        // mHttpRetrofit is set only in init, so calling this first throws a NullPointerException.
        return mHttpRetrofit.create(service);
    }

    @Override
    public void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity rxFragmentActivity) {
        // The source must emit MAPIResult values; the map replaces each one with its data, or
        // fails the stream with a BaseAPIException.
        Observable observable2 = observable.map(new HttpMethods.Functions());
        mHttpMethods.request(observable2,subscriber,rxFragmentActivity);
    }
}
