package com.syritra.yiban.baselibrary.net.listener;

public interface SubscriberOnNextListener<T> {

    /**
     * requestId is the ProgressSubscriber id, so one listener can tell its requests apart.
     */
    void onNext(T t, int requestId);

    /**
     * 出错时回调，会过滤免记录异常
     */
    void onError(int code, String msg, Object errorData, int requestId);

    void onComplete();

    /**
     * ProgressSubscriber only ever passes true here, from onRequestStarted.
     */
    void onStart(boolean success);
}
