/*
 * Eagerly created singleton that passes every method straight to the INetWorkingProtocol from
 * RetrofitManager.getInstance. Callers depend only on this helper and INetContract. init forwards
 * the context and config unchanged, and the helper keeps no other state.
 */
package com.syritra.yiban.baselibrary.net;

import android.content.Context;

import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.net.retrofit.RetrofitConfig;
import com.syritra.yiban.baselibrary.net.retrofit.RetrofitManager;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

/**
 * The app's single entry to the network; it hands every call to RetrofitManager.
 */
public class NetWorkingHelper implements INetContract {

    private static final NetWorkingHelper instance = new NetWorkingHelper();

    /**
     * The protocol is fetched once, when the singleton is built, and is never replaced.
     */
    private final INetWorkingProtocol protocol = RetrofitManager.getInstance();

    private NetWorkingHelper() {
    }

    public static NetWorkingHelper getInstance() {
        return instance;
    }

    public void init(Context context, RetrofitConfig config) {
        protocol.init(context, config);
    }

    @Override
    public <T> T getNetService(Class<T> service) {
        return protocol.getNetService(service);
    }

    @Override
    public void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        protocol.onRequest(observable, subscriber, activity);
    }
}
