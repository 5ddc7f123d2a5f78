/*
 * Binds the testing result view to the base presenter. It holds no model and offers no methods of
 * its own.
 */
package com.syritra.yiban.present.home;

import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.view.home.IHomeTestingResultView;

public class HomeTestingResultPresenter extends BasePresenter<IHomeTestingResultView> implements IHomeTestingResultPresenter {
    public HomeTestingResultPresenter(BaseWeakReference<?> baseReference, IHomeTestingResultView view) {
        super(baseReference, view);
    }
}
