/*
 * Binds the fragment's four view fields to the views in its inflated layout and clears them again
 * on unbind. The constructor looks up each view by id and expected type and fails if a required
 * view is missing or has another type. unbind drops the fragment reference and nulls the fields,
 * and it may run only once per binding.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ValueAssessClientFragment_ViewBinding implements Unbinder {
        /**
         * Held until unbind so the fields can be cleared; a null value afterwards marks the
         * binding as released.
         */
        private ValueAssessClientFragment target;

        @UiThread
        public ValueAssessClientFragment_ViewBinding(ValueAssessClientFragment target,
                        View source) {
                this.target = target;

                target.mRefreshLayout = Utils.findRequiredViewAsType(
                                source, R.id.srl_refresh_assess_client, "field 'mRefreshLayout'", SmartRefreshLayout.class);
                target.mAssessClientRv = Utils.findRequiredViewAsType(
                                source, R.id.rv_mine_value_assess_client, "field 'mAssessClientRv'", VerRecyclerView.class);
                target.mEmptyLl = Utils.findRequiredViewAsType(
                                source, R.id.ll_mine_assess_client_empty, "field 'mEmptyLl'", LinearLayout.class);
                target.mEmptyTipsTv = Utils.findRequiredViewAsType(
                                source, R.id.tv_assess_client_empty_tips, "field 'mEmptyTipsTv'", TextView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                ValueAssessClientFragment target = this.target;
                if (target == null) {
                        // A second unbind is treated as an error rather than silently ignored.
                        throw new IllegalStateException("Bindings already cleared.");
                }
                this.target = null;

                target.mRefreshLayout = null;
                target.mAssessClientRv = null;
                target.mEmptyLl = null;
                target.mEmptyTipsTv = null;
        }
}
