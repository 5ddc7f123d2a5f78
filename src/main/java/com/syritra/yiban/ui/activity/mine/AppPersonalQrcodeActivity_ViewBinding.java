/*
 * Binds AppPersonalQrcodeActivity's four @BindView fields from a view tree and clears them on
 * unbind. Each lookup throws when its id is missing or its view has another class, so the layout
 * must contain all four views. unbind may run once; target is nulled first, so a second call
 * throws IllegalStateException.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class AppPersonalQrcodeActivity_ViewBinding implements Unbinder {
  private AppPersonalQrcodeActivity target;

  @UiThread
  public AppPersonalQrcodeActivity_ViewBinding(AppPersonalQrcodeActivity target, View source) {
    this.target = target;

    target.mUserPortraitRiv = Utils.findRequiredViewAsType(source, R.id.riv_mine_user_head_portrait, "field 'mUserPortraitRiv'", RoundImageView.class);
    target.mUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_nick_name, "field 'mUserNickNameTv'", TextView.class);
    // The tv_mine_user_qr_code id is looked up as an ImageView, so a layout with another view type
    // under that id fails this cast.
    target.mUserQrCodeIv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_qr_code, "field 'mUserQrCodeIv'", ImageView.class);
    target.mInnerPortraitRiv = Utils.findRequiredViewAsType(source, R.id.riv_mine_user_inner_portrait, "field 'mInnerPortraitRiv'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPersonalQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPortraitRiv = null;
    target.mUserNickNameTv = null;
    target.mUserQrCodeIv = null;
    target.mInnerPortraitRiv = null;
  }
}
