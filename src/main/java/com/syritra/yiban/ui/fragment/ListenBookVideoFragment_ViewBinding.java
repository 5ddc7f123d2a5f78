/*
 * Butter Knife binding that sets the fragment's mPlayerView from the view tree when it is
 * constructed and sets it back to null in unbind.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.LandLayoutVideoView;

public class ListenBookVideoFragment_ViewBinding implements Unbinder {
  private ListenBookVideoFragment target;

  @UiThread
  public ListenBookVideoFragment_ViewBinding(ListenBookVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists in source, or if that view is
    // not a LandLayoutVideoView.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.exo_play_context, "field 'mPlayerView'", LandLayoutVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenBookVideoFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
  }
}
