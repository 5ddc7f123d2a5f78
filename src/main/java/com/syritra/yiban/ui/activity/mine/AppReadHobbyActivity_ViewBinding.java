/*
 * Binds AppReadHobbyActivity's llReadHobby container from the given view tree, throwing if the id
 * is absent or the view is not a LinearLayout, and clears it on unbind. A second unbind call
 * throws because the first one nulls target.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppReadHobbyActivity_ViewBinding implements Unbinder {
  private AppReadHobbyActivity target;

  @UiThread
  public AppReadHobbyActivity_ViewBinding(AppReadHobbyActivity target, View source) {
    this.target = target;

    target.llReadHobby = Utils.findRequiredViewAsType(source, R.id.ll_read_hobby, "field 'llReadHobby'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppReadHobbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReadHobby = null;
  }
}
