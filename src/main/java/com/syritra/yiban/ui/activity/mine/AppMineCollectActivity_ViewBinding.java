/*
 * Connects the favorites activity's fields to views in its layout, in the style of ButterKnife.
 * The constructor looks up the list, refresh layout, empty-state layout and the empty-state
 * button. It also attaches a debouncing click listener to that button, which calls the no-argument
 * onViewClicked. unbind nulls the four fields, removes the listener, and throws if the bindings
 * were already cleared.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppMineCollectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind so that a second unbind can be detected.
     */
    private AppMineCollectActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View toListenView;

    @UiThread
    public AppMineCollectActivity_ViewBinding(final AppMineCollectActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing or the view has a different type.
        target.mCollectBookRv = Utils.findRequiredViewAsType(source, R.id.rv_mine_collect_book,
                "field 'mCollectBookRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_collect_book,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyBookLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_collect_empty_book,
                "field 'mEmptyBookLl'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_mine_collect_to_listen,
                "field 'mCollectToListenTv' and method 'onViewClicked'");
        target.mCollectToListenTv = Utils.castView(view, R.id.tv_mine_collect_to_listen, "field 'mCollectToListenTv'",
                TextView.class);
        toListenView = view;
        // The debouncing listener drops clicks that come too close together, so home is not opened
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMineCollectActivity target = this.target;
        // Guards against a repeated unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCollectBookRv = null;
        target.mRefreshLayout = null;
        target.mEmptyBookLl = null;
        target.mCollectToListenTv = null;

        // The listener is removed before the reference is dropped, so the view cannot call the
        // cleared target.
        toListenView.setOnClickListener(null);
        toListenView = null;
    }
}
