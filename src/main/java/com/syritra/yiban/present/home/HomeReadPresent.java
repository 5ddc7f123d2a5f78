/*
 * Holds the HomeModelManager singleton for the home read view; it issues no requests of its own.
 */
package com.syritra.yiban.present.home;

import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.home.HomeModelManager;
import com.syritra.yiban.view.home.IHomeReadView;

public class HomeReadPresent extends BasePresenter<IHomeReadView> implements IHomeReadPresent {

    /**
     * Package-private and set only in the constructor.
     */
    HomeModelManager mHomeModelManager;


    public HomeReadPresent(BaseWeakReference<?> baseReference, IHomeReadView view) {
        super(baseReference, view);
        mHomeModelManager = HomeModelManager.getInstance();
    }

}
