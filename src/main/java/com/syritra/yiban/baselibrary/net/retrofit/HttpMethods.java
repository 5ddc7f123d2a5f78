/*
 * Singleton that runs a Retrofit observable for an activity and unwraps MAPIResult envelopes.
 * request checks the activity and the network first. It then subscribes on the IO scheduler, bound
 * to the activity's lifecycle, and delivers results to a ProgressSubscriber on the main thread.
 * init must run before request, because the network check and the error text both use the stored
 * context. Functions and FunctionsStart are map operators that turn a failed envelope into a
 * BaseAPIException.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import android.content.Context;

import com.syritra.yiban.baselibrary.R;
import com.syritra.yiban.baselibrary.net.entity.BaseAPIException;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.utils.NetworkUtils;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class HttpMethods {
    
    private static volatile HttpMethods sInstance; 
    /**
     * Static, so the context passed to init is shared by every caller; it stays null until init
     * runs.
     */
    private static Context context;
    
    public static HttpMethods getInstance() {
        // Double-checked locking over the volatile field creates exactly one instance even when
        // several threads call this at once.
        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }
        return sInstance;
    }

    private HttpMethods() {
    }

    public void init(Context context) {
        this.context = context;
    }
    
    public <T> void request(Observable<T> observable, final ProgressSubscriber<T> subscriber, RxFragmentActivity activity){
		// A null activity drops the request silently, and the subscriber gets no callback at all.
		if (activity == null) {
				return;
		}
        // When offline, the subscriber gets a BaseAPIException with code -2 and then onComplete,
        // and the observable is never subscribed.
        if(!NetworkUtils.isNetworkConnected(context)){
            subscriber.onError(new BaseAPIException(-2,context.getString(R.string.base_network_disable_tip)));
            subscriber.onComplete();
            return;
        }
		// The first subscribeOn(io) runs the upstream network call. The later
		// subscribeOn(mainThread), placed below doOnSubscribe, makes onRequestStarted run on the
		// main thread. bindToLifecycle disposes the chain when the activity's lifecycle ends.
		observable.subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        subscriber.onRequestStarted();
                    }
                })
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}



	/**
	 * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
	 *
	 */
	public static class Functions<T> implements Function<MAPIResult<T>, T>{
		public T apply(MAPIResult<T> httpResult) {
			T rt = handleResult(httpResult);
			return rt;
		}
		public T handleResult(MAPIResult<T> httpResult) {
			// A failed envelope becomes a BaseAPIException with code, message and data, which
			// RxJava routes to the subscriber's onError.
			if (!httpResult.isSuccess()) {
				throw new BaseAPIException(httpResult.getCode(), httpResult.getMsg(), httpResult.getData());
			}
			// Every successful envelope is posted to the default EventBus before its data is
			// returned.
			EventBus.getDefault().post(httpResult);
			T data = httpResult.getData();
			// Null data is replaced by an empty String cast to T, because an RxJava 2 map may not
			// return null.
			return data==null?(T)"":data;
		}
	}

    public static class FunctionsStart<T> implements Function<MAPIResult<T>, MAPIResult<T>> {
        @Override
        public MAPIResult<T> apply(MAPIResult<T> httpResult) throws Exception {
            return checkResult(httpResult);
        }

        /**
         * Unlike handleResult, this keeps the whole envelope, skips EventBus, and leaves the data
         * out of the exception.
         */
        public MAPIResult<T> checkResult(MAPIResult<T> httpResult) {
            if (!httpResult.isSuccess()) {
                throw new BaseAPIException(httpResult.getCode(), httpResult.getMsg());
            }
            return httpResult;
        }
    }
	
}
