/*
 * Butter Knife binder for EquityCardInviteActivity. The constructor finds the three annotated
 * views in the source view and writes them into the activity's fields, and fails if an id is
 * missing or has the wrong type. unbind nulls those fields and drops the target, and it throws if
 * called a second time.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class EquityCardInviteActivity_ViewBinding implements Unbinder {
  private EquityCardInviteActivity target;

  @UiThread
  public EquityCardInviteActivity_ViewBinding(EquityCardInviteActivity target, View source) {
    this.target = target;

    target.llInviteCard = Utils.findRequiredViewAsType(source, R.id.ll_invite_card, "field 'llInviteCard'", LinearLayout.class);
    target.tvBookInvite = Utils.findRequiredViewAsType(source, R.id.tv_book_invite, "field 'tvBookInvite'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityCardInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInviteCard = null;
    target.tvBookInvite = null;
    target.tvDesc = null;
  }
}
