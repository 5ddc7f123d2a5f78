/*
 * Connects AppMineInvitationCardActivity to its layout: it finds each view by ID, stores it in the
 * matching activity field and routes taps on the two share buttons to onViewClicked. The two
 * clickable views are also kept in fields here, so unbind can detach their listeners and clear the
 * activity references.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppMineInvitationCardActivity_ViewBinding implements Unbinder {
  private AppMineInvitationCardActivity target;

  private View viewWechatFriends;
  private View viewInviteCardWechat;

  @UiThread
  public AppMineInvitationCardActivity_ViewBinding(
      final AppMineInvitationCardActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the ID is missing or the view has the wrong type, so
    // a layout change fails at bind time rather than later.
    target.mInviteCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_share_card_layout, "field 'mInviteCardLayout'", RelativeLayout.class);
    target.mInviteCardVp = Utils.findRequiredViewAsType(source, R.id.vp_mine_share_invite_card, "field 'mInviteCardVp'", ViewPager.class);
    target.mInviteCardIndicatorLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_share_invite_card_indicator, "field 'mInviteCardIndicatorLl'", LinearLayout.class);
    target.mShareCardWechatLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_share_card_wechat, "field 'mShareCardWechatLl'", LinearLayout.class);
    // This view is both assigned to a field and given a click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_mine_share_card_wechat_friends, "field 'mShareWechatFriendsLl' and method 'onViewClicked'");
    target.mShareWechatFriendsLl = Utils.castView(view, R.id.ll_mine_share_card_wechat_friends, "field 'mShareWechatFriendsLl'", LinearLayout.class);
    viewWechatFriends = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This button has no field in the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_mine_share_invite_card_wechat, "method 'onViewClicked'");
    viewInviteCardWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMineInvitationCardActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteCardLayout = null;
    target.mInviteCardVp = null;
    target.mInviteCardIndicatorLl = null;
    target.mShareCardWechatLl = null;
    target.mShareWechatFriendsLl = null;

    // Detaches the listeners so the views no longer hold the activity through the click callbacks.
    viewWechatFriends.setOnClickListener(null);
    viewWechatFriends = null;
    viewInviteCardWechat.setOnClickListener(null);
    viewInviteCardWechat = null;
  }
}
