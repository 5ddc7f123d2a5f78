/*
 * Base presenter that holds its view, a weak reference to a host object and a set of Rx
 * disposables. The constructor links the view back to the presenter, the lifecycle hooks are empty
 * for subclasses to fill, and createSubscriber wraps a BaseVPCallback, which routes results to a
 * business view under a response code, inside a ProgressSubscriber.
 */
package com.syritra.yiban.baselibrary.mvp.present;

import android.content.Context;

import com.syritra.yiban.baselibrary.mvp.view.IView;
import com.syritra.yiban.baselibrary.net.callback.BaseVPCallback;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends IView> implements IBasePresenter {

    protected T view;
    protected BaseWeakReference<?> weakReference;

    private CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(BaseWeakReference<?> weakReference, T view) {
        this.weakReference = weakReference;
        this.view = view;
        // This runs before any subclass constructor body, so attachPresenter sees a presenter
        // whose subclass fields are not yet set.
        view.attachPresenter(this);
    }

    public void onCreate() {}

    public void onResume() {}

    public void onPause() {}

    protected ProgressSubscriber createSubscriber(Context context,
                                                  Enum responseCode,
                                                  IBZView businessView) {
        return new ProgressSubscriber<>(context,
                new BaseVPCallback<>(responseCode, businessView));
    }

    protected ProgressSubscriber createSubscriber(Context context,
                                                  Enum responseCode,
                                                  IBZView businessView,
                                                  boolean showProgress) {

        return new ProgressSubscriber<>(context,
                new BaseVPCallback<>(responseCode, businessView, showProgress));
    }

    /**
     * BaseMVPActivity calls this before onDestroy, so view is null from then on.
     */
    public void detachView() {
        view = null;
    }

    protected <T> T getReference(Class<T> clazz) {
        if (weakReference == null) {
            return null;
        }
        // Returns null when the referent is gone; otherwise the referent is cast without a check,
        // and clazz only fixes the return type.
        if (!weakReference.isReferentValid()) {
            return null;
        }
        return (T) weakReference.getReferent();
    }


    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();
    }
}
