/*
 * Adapts SubscriberOnNextListener to IBZView, forwarding each event with the action enum given at
 * construction so one view can tell its requests apart. With showProgress set, the shade is shown
 * in onStart and hidden in onError or onComplete. A null view turns every event into a no-op.
 */
package com.syritra.yiban.baselibrary.net.callback;

import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.listener.SubscriberOnNextListener;

/**
 * Hands a request's events to its business view, tagged with the request's action.
 */
public class BaseVPCallback<T> implements SubscriberOnNextListener<T> {

    private final Enum action;
    private final IBZView view;
    private final boolean showProgress;

    public BaseVPCallback(Enum action, IBZView view) {
        this(action, view, false);
    }

    public BaseVPCallback(Enum action, IBZView view, boolean showProgress) {
        this.action = action;
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart(boolean success) {
        if (view == null) {
            return;
        }
        if (showProgress) {
            view.toggleShade(true);
        }
        view.onRequestStart(action);
    }

    /**
     * onNext leaves the shade alone; it is hidden only at the end, in onError or onComplete.
     */
    @Override
    public void onNext(T t, int requestId) {
        if (view != null) {
            view.onData(action, t, requestId);
        }
    }

    @Override
    public void onError(int code, String msg, Object errorData, int requestId) {
        if (view == null) {
            return;
        }
        if (showProgress) {
            view.toggleShade(false);
        }
        view.onError(action, code, msg, errorData, requestId);
    }

    @Override
    public void onComplete() {
        if (view == null) {
            return;
        }
        if (showProgress) {
            view.toggleShade(false);
        }
        view.onComplete(action);
    }
}
