/*
 * Butter Knife binding for the team-ranking fragment: it fills the fragment's four view fields
 * from the inflated layout and routes clicks on the sort label to onViewClicked. unbind reverses
 * both steps once.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfareTeamSupportListFragment_ViewBinding implements Unbinder {
  private WelfareTeamSupportListFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewCreditSort;

  @UiThread
  public WelfareTeamSupportListFragment_ViewBinding(final WelfareTeamSupportListFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail on a missing id instead of leaving a field null.
    view = Utils.findRequiredView(source, R.id.tv_welfare_team_list_sequence_by_credit, "field 'mCreditSortTv' and method 'onViewClicked'");
    target.mCreditSortTv = Utils.castView(view, R.id.tv_welfare_team_list_sequence_by_credit, "field 'mCreditSortTv'", TextView.class);
    viewCreditSort = view;
    // Debounced, so rapid repeated taps don't each trigger a new ranking request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_welfare_assist_page_item_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWishesListRv = Utils.findRequiredViewAsType(source, R.id.rv_welfare_team_support_list, "field 'mWishesListRv'", VerRecyclerView.class);
    target.mTvAppFragmentTeamSupport = Utils.findRequiredViewAsType(source, R.id.tv_app_fragment_team_support, "field 'mTvAppFragmentTeamSupport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of running twice.
    WelfareTeamSupportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views that are being destroyed.
    target.mCreditSortTv = null;
    target.mRefreshLayout = null;
    target.mWishesListRv = null;
    target.mTvAppFragmentTeamSupport = null;

    // Removing the listener drops the view's reference to the fragment.
    viewCreditSort.setOnClickListener(null);
    viewCreditSort = null;
  }
}
