/*
 * Binds the fragment's four view fields by looking up each required view by id in the source view
 * and casting it to the field's type. unbind clears the same fields and can run only once.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WishesTeamMinePageFragment_ViewBinding implements Unbinder {
  private WishesTeamMinePageFragment target;

  @UiThread
  public WishesTeamMinePageFragment_ViewBinding(WishesTeamMinePageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_welfare_wishes_receive_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.shl_welfare_wishes_receive_sticky, "field 'mHeaderLayout'", StickyHeaderLayout.class);
    target.mWishesItemRv = Utils.findRequiredViewAsType(source, R.id.rv_welfare_wishes_receive_list, "field 'mWishesItemRv'", VerRecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_assist_receive_empty_list, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishesTeamMinePageFragment target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the fragment no longer holds views after unbinding; code that runs
    // later must check them for null.
    target.mRefreshLayout = null;
    target.mHeaderLayout = null;
    target.mWishesItemRv = null;
    target.mEmptyLl = null;
  }
}
