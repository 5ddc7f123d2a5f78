/*
 * Binds and unbinds the four @BindView fields of AppStudyHistoryActivity. The constructor looks up
 * each id under the source view and casts it to the field's type, and unbind sets the same fields
 * back to null. Each binding can be unbound once only, because the first call clears target.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppStudyHistoryActivity_ViewBinding implements Unbinder {
  private AppStudyHistoryActivity target;
  
  @UiThread
  public AppStudyHistoryActivity_ViewBinding(AppStudyHistoryActivity target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type.
    target.mHeaderLayout = Utils
      .findRequiredViewAsType(source, R.id.shl_study_history_sticky, "field 'mHeaderLayout'",
        StickyHeaderLayout.class);
    target.mStudyHistoryRv = Utils
      .findRequiredViewAsType(source, R.id.rv_study_history_list, "field 'mStudyHistoryRv'",
        VerRecyclerView.class);
    target.mRefreshLayout = Utils
      .findRequiredViewAsType(source, R.id.srl_study_history_refresh, "field 'mRefreshLayout'",
        SmartRefreshLayout.class);
    target.mEmptyHistoryLl = Utils
      .findRequiredViewAsType(source, R.id.ll_study_history_empty_list, "field 'mEmptyHistoryLl'",
        LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AppStudyHistoryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    // After this, the activity's view fields are null, so no activity code may use them.
    target.mHeaderLayout = null;
    target.mStudyHistoryRv = null;
    target.mRefreshLayout = null;
    target.mEmptyHistoryLl = null;
  }
}
