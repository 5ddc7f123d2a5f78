/*
 * Butter Knife binder for HomeBookListActivity. It finds the tab indicator and the ViewPager by id
 * in the source view and assigns them to the activity's fields, throwing if either is missing or
 * has the wrong type. unbind clears both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class HomeBookListActivity_ViewBinding implements Unbinder {
  private HomeBookListActivity target;

  @UiThread
  public HomeBookListActivity_ViewBinding(HomeBookListActivity target, View source) {
    this.target = target;

    target.mCategoryBookTpi = Utils.findRequiredViewAsType(source, R.id.tpi_app_home_category_navigation, "field 'mCategoryBookTpi'", TabPagerIndicator.class);
    target.mBookListsVp = Utils.findRequiredViewAsType(source, R.id.vp_home_category_book_content, "field 'mBookListsVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryBookTpi = null;
    target.mBookListsVp = null;
  }
}
