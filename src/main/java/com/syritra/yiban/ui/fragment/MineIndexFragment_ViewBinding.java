/*
 * Binds MineIndexFragment's rvUserSection to the view with id rv_user_section, failing if that
 * view is missing or has another type; unbind clears the field and releases the target.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class MineIndexFragment_ViewBinding implements Unbinder {
  private MineIndexFragment target;

  @UiThread
  public MineIndexFragment_ViewBinding(MineIndexFragment target, View source) {
    this.target = target;

    target.rvUserSection = Utils.findRequiredViewAsType(source, R.id.rv_user_section, "field 'rvUserSection'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIndexFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserSection = null;
  }
}
