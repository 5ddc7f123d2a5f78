/*
 * Presenter for the web page; it links the IAppWebView and the weak reference through
 * BasePresenter and keeps the AppModelManager instance, but sends no requests.
 */
package com.syritra.yiban.present;

import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.AppModelManager;
import com.syritra.yiban.view.IAppWebView;

public class AppWebPresent extends BasePresenter<IAppWebView> implements IAppWebPresent {



    AppModelManager modelManager;



    // ==============================Method==================================


    public AppWebPresent(BaseWeakReference<?> baseWeakReference, IAppWebView view) {
        super(baseWeakReference, view);

        modelManager = AppModelManager.getInstance();
    }







}
