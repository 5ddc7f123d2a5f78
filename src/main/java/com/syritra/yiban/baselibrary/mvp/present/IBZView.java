/*
 * Callbacks a business view receives during a request: start, error, data, shade toggling and
 * completion, each given an A value.
 */
package com.syritra.yiban.baselibrary.mvp.present;

import com.syritra.yiban.baselibrary.mvp.view.IView;

public interface IBZView<A, T> extends IView<T> {

    void onRequestStart(A response);

    void onError(A response, int code, String errorMsg, Object msg, int responseCode);

    void onData(A response, Object msg, int what);

    void toggleShade(boolean show);

    void onComplete(A response);
}
