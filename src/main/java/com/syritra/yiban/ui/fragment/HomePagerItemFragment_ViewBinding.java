/*
 * Binds the views of a home pager item layout into the target fragment's fields and routes taps on
 * the two sequence text views to the fragment's onViewClicked. The constructor finds each view in
 * the source view and keeps the two clickable ones, so that unbind can later clear the fragment's
 * fields and detach both click listeners. Unbind may run only once per binding.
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

public class HomePagerItemFragment_ViewBinding implements Unbinder {
  private HomePagerItemFragment target;

  private View viewSequenceTime;

  private View viewSequenceHot;

  @UiThread
  public HomePagerItemFragment_ViewBinding(final HomePagerItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all four views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home_item_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", VerRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_home_sequence_by_time, "field 'mSequenceTimeTv' and method 'onViewClicked'");
    target.mSequenceTimeTv = Utils.castView(view, R.id.tv_home_sequence_by_time, "field 'mSequenceTimeTv'", TextView.class);
    viewSequenceTime = view;
    // Both sequence views call the same onViewClicked and pass the tapped view, so the fragment
    // has to tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_sequence_by_hot, "field 'mSequenceHotTv' and method 'onViewClicked'");
    target.mSequenceHotTv = Utils.castView(view, R.id.tv_home_sequence_by_hot, "field 'mSequenceHotTv'", TextView.class);
    viewSequenceHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here and does not touch
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.mSequenceTimeTv = null;
    target.mSequenceHotTv = null;

    // Clearing the listeners means the kept views no longer hold the anonymous handlers, which
    // reference the fragment.
    viewSequenceTime.setOnClickListener(null);
    viewSequenceTime = null;
    viewSequenceHot.setOnClickListener(null);
    viewSequenceHot = null;
  }
}
