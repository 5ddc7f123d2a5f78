/*
 * Butter Knife binding for the nickname screen. The constructor finds the required EditText by id
 * in the source view and assigns it to etNickname. unbind clears both the target reference and
 * that field.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppNicknameEditActivity_ViewBinding implements Unbinder {
  private AppNicknameEditActivity target;

  @UiThread
  public AppNicknameEditActivity_ViewBinding(AppNicknameEditActivity target, View source) {
    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppNicknameEditActivity target = this.target;
    // Because the target was already set to null, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
  }
}
