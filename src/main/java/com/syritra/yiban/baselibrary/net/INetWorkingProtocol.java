/*
 * Extends INetContract with setup from a RetrofitConfig and a second onRequest that takes a
 * RequestEntry instead of an Observable.
 */
package com.syritra.yiban.baselibrary.net;

import android.content.Context;

import com.syritra.yiban.baselibrary.net.retrofit.RetrofitConfig;
import com.syritra.yiban.baselibrary.net.volley.RequestEntry;

/**
 * A network implementation that NetWorkingHelper hands its work to.
 */
public interface INetWorkingProtocol extends INetContract {

    void init(Context context, RetrofitConfig config);

    void onRequest(RequestEntry request);
}
