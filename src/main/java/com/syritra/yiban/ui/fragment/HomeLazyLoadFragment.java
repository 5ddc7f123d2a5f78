package com.syritra.yiban.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;

/**
 * Defers loadData until the view exists and the fragment is visible, as for pages inside a
 * ViewPager.
 */
public abstract class HomeLazyLoadFragment<T extends BasePresenter, A> extends BaseMVPFragment<T, A> {
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;
    protected boolean isDataLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // Reset so a recreated view loads again.
        isDataLoaded = false;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = getUserVisibleHint();
        if (getUserVisibleHint()) {
            // May arrive before onActivityCreated; nothing loads then, and onActivityCreated
            // retries.
            lazyLoad();
        }
    }

    public void lazyLoad() {
        tryLazyLoad(false);
    }
    /** Loads data once the view is created and visible; a refresh forces loading again. */
    public void tryLazyLoad(boolean isRefresh) {
        if (isVisibleToUser && isViewCreated && (!isDataLoaded || isRefresh)) {
            loadData();
            isDataLoaded = true;
        }
    }

    public abstract void loadData();

    /** Lazy pages show no shade of their own; a page that has one overrides this. */
    @Override
    public void toggleShade(boolean show) {
    }

}
