/*
 * Connects the seven view fields of the wish row holder to the views with matching ids in the
 * inflated row, and clears them again. The constructor fills every field, failing at the first
 * required view that is missing or of another class. unbind sets each field back to null and can
 * succeed only once per binding object, after which the holder's views are unusable.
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
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class WelfareWishListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareWishListAdapter.ViewHolder target;

  @UiThread
  public WelfareWishListAdapter$ViewHolder_ViewBinding(WelfareWishListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is absent or the view's
    // class differs.
    target.mWishCoverIv = Utils.findRequiredViewAsType(source, R.id.riv_welfare_student_wish_cover, "field 'mWishCoverIv'", RoundImageView.class);
    target.mWishNameTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_student_wish_name, "field 'mWishNameTv'", TextView.class);
    target.mAssistPersonalTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_assist_personal_detail, "field 'mAssistPersonalTv'", TextView.class);
    target.mAssistTeamInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_assist_team_detail, "field 'mAssistTeamInfoLl'", LinearLayout.class);
    target.mTeamCaptainTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_assist_captain_name, "field 'mTeamCaptainTv'", TextView.class);
    target.mCaptainTailTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_assist_captain_tail, "field 'mCaptainTailTv'", TextView.class);
    target.mWishStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_student_wish_status, "field 'mWishStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareWishListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above rather than
    // reaching a null holder.
    this.target = null;

    target.mWishCoverIv = null;
    target.mWishNameTv = null;
    target.mAssistPersonalTv = null;
    target.mAssistTeamInfoLl = null;
    target.mTeamCaptainTv = null;
    target.mCaptainTailTv = null;
    target.mWishStatusTv = null;
  }
}
