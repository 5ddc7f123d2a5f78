/*
 * Butter Knife binding for the wish-list fragment: the constructor assigns five view fields from
 * the inflated layout and sets no click handlers, and unbind clears them once.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WishesPagerItemFragment_ViewBinding implements Unbinder {
  private WishesPagerItemFragment target;

  @UiThread
  public WishesPagerItemFragment_ViewBinding(WishesPagerItemFragment target, View source) {
    // Each lookup is required, so a layout missing any of these ids fails at bind time rather than
    // leaving a null field.
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_welfare_wishes_item_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.shl_welfare_wishes_sticky_layout, "field 'mHeaderLayout'", StickyHeaderLayout.class);
    target.mWishesItemRv = Utils.findRequiredViewAsType(source, R.id.rv_welfare_wishes_item_list, "field 'mWishesItemRv'", VerRecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_assist_empty_list, "field 'mEmptyLl'", LinearLayout.class);
    target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_assist_empty_tips, "field 'mEmptyTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind throws.
    WishesPagerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed view hierarchy from the fragment.
    target.mRefreshLayout = null;
    target.mHeaderLayout = null;
    target.mWishesItemRv = null;
    target.mEmptyLl = null;
    target.mEmptyTipTv = null;
  }
}
