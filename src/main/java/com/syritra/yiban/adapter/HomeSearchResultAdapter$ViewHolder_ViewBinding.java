/*
 * Fills the four view fields of a search-result row holder by looking each one up by id in the row
 * view, and clears them again on unbind. A lookup that finds no view, or a view of another type,
 * throws at construction instead of leaving a field null.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomeSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSearchResultAdapter.ViewHolder target;

  @UiThread
  public HomeSearchResultAdapter$ViewHolder_ViewBinding(HomeSearchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_search_result_title, "field 'mBookNameTv'", TextView.class);
    target.mBookDescTv = Utils.findRequiredViewAsType(source, R.id.tv_home_search_result_desc, "field 'mBookDescTv'", TextView.class);
    target.mVipIv = Utils.findRequiredViewAsType(source, R.id.iv_home_search_vip_icon, "field 'mVipIv'", ImageView.class);
    target.mIvHomeSearchLock = Utils.findRequiredViewAsType(source, R.id.iv_home_search_lock, "field 'mIvHomeSearchLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchResultAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookNameTv = null;
    target.mBookDescTv = null;
    target.mVipIv = null;
    target.mIvHomeSearchLock = null;
  }
}
