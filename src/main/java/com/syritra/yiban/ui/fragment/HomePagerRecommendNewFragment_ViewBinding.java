/*
 * Looks up the refresh layout and recycler view in the fragment's inflated view and assigns them
 * to its fields; unbind nulls both. initData dereferences both fields, so they must be bound
 * before it runs.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePagerRecommendNewFragment_ViewBinding implements Unbinder {
  private HomePagerRecommendNewFragment target;

  @UiThread
  public HomePagerRecommendNewFragment_ViewBinding(HomePagerRecommendNewFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, instead of
    // leaving the field null.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_app_home_recommend_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerRecommendNewFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
