/*
 * Finds the refresh layout and the recycler view in the given source view and stores them in the
 * recommend fragment's fields; unbind clears both fields and drops the fragment reference. A
 * missing or wrongly typed view makes the constructor throw, and a second unbind call throws
 * IllegalStateException.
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

public class HomePagerRecommendFragment_ViewBinding implements Unbinder {
  private HomePagerRecommendFragment target;

  @UiThread
  public HomePagerRecommendFragment_ViewBinding(HomePagerRecommendFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_app_home_recommend_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
