/*
 * Connects the four view fields of the supporter row holder to the views with matching ids in the
 * inflated row, and clears them again. The constructor fills the fields from the source view.
 * unbind nulls them and can succeed only once per binding object.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;

public class WelfareSupportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareSupportListAdapter.ViewHolder target;

  @UiThread
  public WelfareSupportListAdapter$ViewHolder_ViewBinding(WelfareSupportListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class.
    // The quoted text names the field in that error.
    target.mSupportBg = Utils.findRequiredViewAsType(source, R.id.civ_welfare_supporter_information, "field 'mSupportBg'", LinearLayout.class);
    target.mSupportPortrait = Utils.findRequiredViewAsType(source, R.id.civ_welfare_supporter_portrait, "field 'mSupportPortrait'", QCCircleImageView.class);
    target.mSupportNickname = Utils.findRequiredViewAsType(source, R.id.civ_welfare_supporter_nickname, "field 'mSupportNickname'", TextView.class);
    target.mSupportCredit = Utils.findRequiredViewAsType(source, R.id.civ_welfare_supported_credit, "field 'mSupportCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareSupportListAdapter.ViewHolder target = this.target;
    // The first call nulls target, so any later call fails here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportBg = null;
    target.mSupportPortrait = null;
    target.mSupportNickname = null;
    target.mSupportCredit = null;
  }
}
