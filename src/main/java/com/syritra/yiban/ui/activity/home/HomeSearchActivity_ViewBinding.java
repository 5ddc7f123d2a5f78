/*
 * Binds the search activity's view fields from an inflated hierarchy and routes clicks on three of
 * those views to the activity's onViewClicked. The constructor looks up each required id under
 * source, casts it to the field's type and assigns it on the target. The icon, cancel and
 * delete-history views are also kept here so unbind can detach their listeners. unbind nulls the
 * target reference, every bound field and those listeners, and may run only once per binding.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.QCFlowLayout;

/**
 * Description:
 * 二级分类搜索
 */
public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private HomeSearchActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the next two fields.
   */
  private View searchIconView;

  private View searchCancelView;

  private View deleteHistoryView;

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    // Untyped holder for views that are both a field and a click source, because the listener is
    // set on the found View before and after the typed cast.
    View view;
    // The description string feeds the error that ButterKnife raises when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.iv_home_sub_search_icon, "field 'mSearchIconIv' and method 'onViewClicked'");
    target.mSearchIconIv = Utils.castView(view, R.id.iv_home_sub_search_icon, "field 'mSearchIconIv'", ImageView.class);
    searchIconView = view;
    // All three click sources call the same onViewClicked, so the activity has to tell them apart
    // by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.et_home_sub_search_input, "field 'mSearchInputEt'", EditText.class);
    target.mSubSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_home_sub_search, "field 'mSubSearchLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_sub_search_cancel, "field 'mSearchCancelTv' and method 'onViewClicked'");
    target.mSearchCancelTv = Utils.castView(view, R.id.tv_home_sub_search_cancel, "field 'mSearchCancelTv'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCategorySearchFl = Utils.findRequiredViewAsType(source, R.id.fl_home_sub_search_category_layout, "field 'mCategorySearchFl'", QCFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_sub_search_delete_history, "field 'mDeleteHistoryIv' and method 'onViewClicked'");
    target.mDeleteHistoryIv = Utils.castView(view, R.id.iv_home_sub_search_delete_history, "field 'mDeleteHistoryIv'", ImageView.class);
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchHistoryFl = Utils.findRequiredViewAsType(source, R.id.fl_home_sub_search_history_layout, "field 'mSearchHistoryFl'", QCFlowLayout.class);
    target.mSubSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_sub_search_layout, "field 'mSubSearchLayout'", LinearLayout.class);
    target.mSearchHistoryLl = Utils.findRequiredViewAsType(source, R.id.ll_home_sub_search_history, "field 'mSearchHistoryLl'", LinearLayout.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_home_sub_search_result, "field 'mSearchResultRv'", RecyclerView.class);
    target.mSearchEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_home_sub_search_empty_result, "field 'mSearchEmptyLl'", LinearLayout.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIconIv = null;
    target.mSearchInputEt = null;
    target.mSubSearchLl = null;
    target.mSearchCancelTv = null;
    target.mCategorySearchFl = null;
    target.mDeleteHistoryIv = null;
    target.mSearchHistoryFl = null;
    target.mSubSearchLayout = null;
    target.mSearchHistoryLl = null;
    target.mSearchResultRv = null;
    target.mSearchEmptyLl = null;
    target.tvEmptyDesc = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
