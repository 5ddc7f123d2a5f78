/*
 * Binds the free-trial screen's two sort tabs and list to the activity's fields, routes taps on
 * both tabs to onViewClicked, and undoes all of it in unbind. The constructor needs the inflated
 * layout, because every lookup is required and fails if a view is missing. The two tab views are
 * kept so their listeners can be removed later.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomeFreeTrialActivity_ViewBinding implements Unbinder {
    private HomeFreeTrialActivity target;
    
    private View sortByTimeView;
    
    private View sortByHotView;
    
    @UiThread
    public HomeFreeTrialActivity_ViewBinding(final HomeFreeTrialActivity target,
            View source) {
        this.target = target;
        
        View view;
        view = Utils.findRequiredView(source, R.id.tv_home_free_sequence_by_time, "field 'mSortByTimeTv' and method 'onViewClicked'");
        target.mSortByTimeTv = Utils.castView(view, R.id.tv_home_free_sequence_by_time, "field 'mSortByTimeTv'", TextView.class);
        sortByTimeView = view;
        // The debouncing listener ignores a second tap that comes before the next frame, so a
        // quick double tap reaches onViewClicked once instead of sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_free_sequence_by_hot, "field 'mSortByHotTv' and method 'onViewClicked'");
        target.mSortByHotTv = Utils.castView(view, R.id.tv_home_free_sequence_by_hot, "field 'mSortByHotTv'", TextView.class);
        sortByHotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mFreeTrialListsRv = Utils.findRequiredViewAsType(source, R.id.rv_home_free_trial_lists, "field 'mFreeTrialListsRv'", RecyclerView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        HomeFreeTrialActivity target = this.target;
        // Clearing target first means a second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mSortByTimeTv = null;
        target.mSortByHotTv = null;
        target.mFreeTrialListsRv = null;
        
        // Listeners are removed so the views no longer point back to the activity through
        // onViewClicked.
        sortByTimeView.setOnClickListener(null);
        sortByTimeView = null;
        sortByHotView.setOnClickListener(null);
        sortByHotView = null;
    }
}
