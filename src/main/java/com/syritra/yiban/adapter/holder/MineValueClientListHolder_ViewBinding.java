/*
 * Looks up the four views of a client-list row by id under a given root and stores them into the
 * holder's fields, then clears those fields on unbind. Each constructor call pairs with at most
 * one unbind.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class MineValueClientListHolder_ViewBinding implements Unbinder {
  private MineValueClientListHolder holder;

  @UiThread
  public MineValueClientListHolder_ViewBinding(MineValueClientListHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    holder.mClientAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_value_manager_client_avatar, "field 'mClientAvatarIv'", RoundImageView.class);
    holder.mClientNameTv = Utils.findRequiredViewAsType(source, R.id.tv_value_manager_client_name, "field 'mClientNameTv'", TextView.class);
    holder.mClientPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_value_manager_client_phone, "field 'mClientPhoneTv'", TextView.class);
    holder.mAssessClientTv = Utils.findRequiredViewAsType(source, R.id.tv_value_manager_client_assess, "field 'mAssessClientTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineValueClientListHolder holder = this.holder;
    // Dropping the holder reference before clearing makes a second unbind fail at once with
    // IllegalStateException instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mClientAvatarIv = null;
    holder.mClientNameTv = null;
    holder.mClientPhoneTv = null;
    holder.mAssessClientTv = null;
  }
}
