/*
 * Declares the network entry points shared by NetWorkingHelper and INetWorkingProtocol.
 * getNetService gives an implementation of an API interface, and onRequest runs an Observable into
 * a ProgressSubscriber for an activity.
 */
package com.syritra.yiban.baselibrary.net;

import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

/**
 * What the models use of the network: a service of the API and a request bound to an activity.
 */
public interface INetContract {

    <T> T getNetService(Class<T> service);

    void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity activity);
}
