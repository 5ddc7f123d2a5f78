/*
 * Connects the icon and title fields of a center-menu row holder to their views, and clears them
 * again. The constructor finds both views by id under the row and writes them into the holder;
 * unbind nulls them and drops the holder reference. It must run after construction and only once.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class MineCenterItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCenterItemAdapter.ViewHolder target;

  @UiThread
  public MineCenterItemAdapter$ViewHolder_ViewBinding(MineCenterItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws an IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_center_layout_icon, "field 'mItemIcon'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.tv_mine_center_layout_desc, "field 'mItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCenterItemAdapter.ViewHolder target = this.target;
    // The first call nulls the holder reference, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon = null;
    target.mItemName = null;
  }
}
