/*
 * Binds the single image view of an invite-image row to MineInviteImageAdapter.ViewHolder and
 * clears it on unbind. A missing or wrongly typed view fails at construction. A second unbind
 * throws because the stored target is already null.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class MineInviteImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineInviteImageAdapter.ViewHolder target;

  @UiThread
  public MineInviteImageAdapter$ViewHolder_ViewBinding(MineInviteImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mInviteImageIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_invite_image, "field 'mInviteImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInviteImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteImageIv = null;
  }
}
