/*
 * Binds the single recycler view of the commercial college screen onto
 * HomeCommercialCollegeActivity and clears it on unbind, which can run only once.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class HomeCommercialCollegeActivity_ViewBinding implements Unbinder {
  private HomeCommercialCollegeActivity target;

  @UiThread
  public HomeCommercialCollegeActivity_ViewBinding(HomeCommercialCollegeActivity target,
      View source) {
    this.target = target;

    // Required lookup: a missing id, or a view that is not a VerRecyclerView, makes Butter Knife
    // throw.
    target.mCommercialCollegeRv = Utils.findRequiredViewAsType(source, R.id.rv_commercial_college_list, "field 'mCommercialCollegeRv'", VerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCommercialCollegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommercialCollegeRv = null;
  }
}
