/*
 * Binds the fragment's refresh layout and member list view from its inflated layout and clears
 * them again on unbind. Each lookup requires a view with the given id and expected type and fails
 * otherwise. unbind may run only once, after which both view fields on the fragment are null.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfareAssistTeamListFragment_ViewBinding implements Unbinder {
        /**
         * Set to null by unbind, which is how a repeated unbind is detected.
         */
        private WelfareAssistTeamListFragment target;

        @UiThread
        public WelfareAssistTeamListFragment_ViewBinding(WelfareAssistTeamListFragment target,
                        View source) {
                this.target = target;

                target.mRefreshLayout = Utils.findRequiredViewAsType(
                                source, R.id.srl_welfare_assist_page_item_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
                target.mAssistListRv = Utils.findRequiredViewAsType(
                                source, R.id.rv_welfare_assist_team_list, "field 'mAssistListRv'", VerRecyclerView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                WelfareAssistTeamListFragment target = this.target;
                if (target == null) {
                        // A second unbind is treated as an error rather than silently ignored.
                        throw new IllegalStateException("Bindings already cleared.");
                }
                this.target = null;

                target.mRefreshLayout = null;
                target.mAssistListRv = null;
        }
}
