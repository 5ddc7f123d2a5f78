/*
 * Connects HomeMessageCenterActivity's view fields and its onViewClicked handler to the views
 * inside a given root, and undoes that in unbind. The constructor finds each view by id, casts it
 * to the field's type and stores it on the target. The open-settings text and the close layout
 * also get debouncing click listeners that forward to onViewClicked. Those two views are kept here
 * so unbind can detach their listeners after clearing every target field.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-unbound flag.
   */
  private HomeMessageCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View messageOpenView;

  private View messageCloseView;

  @UiThread
  public HomeMessageCenterActivity_ViewBinding(final HomeMessageCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mMessageTipsRl = Utils.findRequiredViewAsType(source, R.id.rl_message_center_tips, "field 'mMessageTipsRl'", RelativeLayout.class);
    // Looked up once and used both for the field and for the click listener, since this view has
    // both.
    view = Utils.findRequiredView(source, R.id.tv_message_center_to_open, "field 'mMessageOpenTv' and method 'onViewClicked'");
    target.mMessageOpenTv = Utils.castView(view, R.id.tv_message_center_to_open, "field 'mMessageOpenTv'", TextView.class);
    messageOpenView = view;
    // Drops clicks that come in quick succession, then passes the clicked view on so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_center_close, "field 'mMessageCloseLl' and method 'onViewClicked'");
    target.mMessageCloseLl = Utils.castView(view, R.id.ll_message_center_close, "field 'mMessageCloseLl'", LinearLayout.class);
    messageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.rv_message_center_list, "field 'mMessageListRv'", RecyclerView.class);
    target.mMessageEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_message_center_empty, "field 'mMessageEmptyLl'", LinearLayout.class);
    target.mMessageRefresh = Utils.findRequiredViewAsType(source, R.id.srl_message_center_refresh, "field 'mMessageRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageCenterActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTipsRl = null;
    target.mMessageOpenTv = null;
    target.mMessageCloseLl = null;
    target.mMessageListRv = null;
    target.mMessageEmptyLl = null;
    target.mMessageRefresh = null;

    messageOpenView.setOnClickListener(null);
    messageOpenView = null;
    messageCloseView.setOnClickListener(null);
    messageCloseView = null;
  }
}
