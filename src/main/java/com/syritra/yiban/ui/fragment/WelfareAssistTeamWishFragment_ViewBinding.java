/*
 * Assigns the fragment's view fields from the inflated layout and routes clicks on the to-support
 * text to onViewClicked; unbind reverses both. Every lookup is required, so a layout missing any
 * of these ids fails at bind time instead of leaving a field null.
 */
package com.syritra.yiban.ui.fragment;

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

public class WelfareAssistTeamWishFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind and used to detect a second unbind.
     */
    private WelfareAssistTeamWishFragment fragment;
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View toSupportView;

    @UiThread
    public WelfareAssistTeamWishFragment_ViewBinding(final WelfareAssistTeamWishFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_supported_record, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mParticipateListRv = Utils.findRequiredViewAsType(source, R.id.rv_welfare_study_participate_list, "field 'mParticipateListRv'", RecyclerView.class);
        fragment.mParticipateEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_study_empty_list, "field 'mParticipateEmptyLl'", LinearLayout.class);
        fragment.mEmptyTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_study_record_participate, "field 'mEmptyTipsTv'", TextView.class);

        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.tv_welfare_study_to_support, "field 'mToSupportTv' and method 'onViewClicked'");
        fragment.mToSupportTv = Utils.castView(view, R.id.tv_welfare_study_to_support, "field 'mToSupportTv'", TextView.class);
        toSupportView = view;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WelfareAssistTeamWishFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind is rejected with this exception.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.mRefreshLayout = null;
            fragment.mParticipateListRv = null;
            fragment.mParticipateEmptyLl = null;
            fragment.mEmptyTipsTv = null;
            fragment.mToSupportTv = null;
            // Clearing the listener stops the view from holding on to the fragment through the
            // click callback.
            this.toSupportView.setOnClickListener(null);
            this.toSupportView = null;
        }
    }
}
