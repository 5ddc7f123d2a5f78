/*
 * Finds the message row holder's unread indicator, icon, title, summary and date views by id, and
 * clears them on unbind. The target is kept only until unbind, which sets it to null before
 * clearing the fields, so a second call throws.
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
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class HomeMessageItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMessageItemAdapter.ViewHolder target;

  @UiThread
  public HomeMessageItemAdapter$ViewHolder_ViewBinding(HomeMessageItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing from the row or the view is
    // not of the requested type. Building the holder therefore fails at once instead of leaving a
    // null field to be hit during binding.
    target.mMessageIndicator = Utils.findRequiredViewAsType(source, R.id.iv_message_center_red_indicator, "field 'mMessageIndicator'", ImageView.class);
    target.mMessageIv = Utils.findRequiredViewAsType(source, R.id.iv_message_center_item_img, "field 'mMessageIv'", RoundImageView.class);
    target.mMessageTitleTv = Utils.findRequiredViewAsType(source, R.id.iv_message_center_item_title, "field 'mMessageTitleTv'", TextView.class);
    target.mMessageBriefTv = Utils.findRequiredViewAsType(source, R.id.iv_message_center_item_desc, "field 'mMessageBriefTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.iv_message_center_item_date, "field 'mCreateDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageIndicator = null;
    target.mMessageIv = null;
    target.mMessageTitleTv = null;
    target.mMessageBriefTv = null;
    target.mCreateDateTv = null;
  }
}
