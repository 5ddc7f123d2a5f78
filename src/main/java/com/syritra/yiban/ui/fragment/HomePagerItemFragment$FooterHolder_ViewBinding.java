/*
 * Binds the footer holder's loading-more text view from a source view when constructed, and clears
 * it on unbind. A second unbind throws IllegalStateException because the first one nulls the
 * target.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomePagerItemFragment$FooterHolder_ViewBinding implements Unbinder {
  private HomePagerItemFragment.FooterHolder target;

  @UiThread
  public HomePagerItemFragment$FooterHolder_ViewBinding(HomePagerItemFragment.FooterHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a TextView.
    target.mLoadMoreTv = Utils.findRequiredViewAsType(source, R.id.app_pull_on_loading_more_tv, "field 'mLoadMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemFragment.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreTv = null;
  }
}
