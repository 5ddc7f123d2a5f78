/*
 * Connects AppMineInviteActivity to its layout by finding six views by ID and storing them in the
 * activity's fields. The invite button gets a debounced listener that calls onViewClicked. unbind
 * clears those fields and removes the listener, and a second call throws.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class AppMineInviteActivity_ViewBinding implements Unbinder {
  private AppMineInviteActivity target;

  private View viewInviteFriends;

  @UiThread
  public AppMineInviteActivity_ViewBinding(
      final AppMineInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mBoughtCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_member_bought_counts, "field 'mBoughtCountsTv'", TextView.class);
    target.mInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_mine_invite_friends_desc, "field 'mInviteDesc'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_mine_invite_friends, "field 'mInviteFriendsTv' and method 'onViewClicked'");
    target.mInviteFriendsTv = Utils.castView(view, R.id.tv_mine_invite_friends, "field 'mInviteFriendsTv'", TextView.class);
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMemberShipTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_member_tip, "field 'mMemberShipTv'", TextView.class);
    target.mMemberPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_member_price_year, "field 'mMemberPriceTv'", TextView.class);
    // The image list is required to be a VerRecyclerView. A view of any other type makes binding
    // throw.
    target.mInviteImagesRv = Utils.findRequiredViewAsType(source, R.id.rv_invite_friends_images, "field 'mInviteImagesRv'", VerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMineInviteActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoughtCountsTv = null;
    target.mInviteDesc = null;
    target.mInviteFriendsTv = null;
    target.mMemberShipTv = null;
    target.mMemberPriceTv = null;
    target.mInviteImagesRv = null;

    // Removing the listener drops the callback's reference to the activity.
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
  }
}
