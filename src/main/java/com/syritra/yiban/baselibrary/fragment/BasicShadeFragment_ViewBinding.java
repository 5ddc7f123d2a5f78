/*
 * Connects BasicShadeFragment's four view fields to views in an inflated layout, and clears them
 * again when unbound.
 */
package com.syritra.yiban.baselibrary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.baselibrary.R;

public class BasicShadeFragment_ViewBinding implements Unbinder {
  private BasicShadeFragment target;

  @UiThread
  public BasicShadeFragment_ViewBinding(BasicShadeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type, naming
    // the field in the message.
    target.mShadeImgIv = Utils.findRequiredViewAsType(source, R.id.iv_base_shade_img, "field 'mShadeImgIv'", ImageView.class);
    target.mShadeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_base_shade_title, "field 'mShadeTitleTv'", TextView.class);
    target.mShadeMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_base_shade_msg, "field 'mShadeMsgTv'", TextView.class);
    target.mShadeBg = Utils.findRequiredViewAsType(source, R.id.rl_base_shade_background, "field 'mShadeBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicShadeFragment target = this.target;
    // Unbinding twice is an error, and clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mShadeImgIv = null;
    target.mShadeTitleTv = null;
    target.mShadeMsgTv = null;
    target.mShadeBg = null;
  }
}
