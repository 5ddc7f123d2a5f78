/*
 * Finds the transcript's recycler view by id and stores it in HomeTestingResultActivity, failing
 * if the layout lacks it. unbind clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class HomeTestingResultActivity_ViewBinding implements Unbinder {
  private HomeTestingResultActivity target;

  @UiThread
  public HomeTestingResultActivity_ViewBinding(HomeTestingResultActivity target, View source) {
    // The activity is held only until unbind.
    this.target = target;

    target.mVrvAppHomeTestingResult = Utils.findRequiredViewAsType(source, R.id.vrv_app_home_testing_result, "field 'mVrvAppHomeTestingResult'", VerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTestingResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVrvAppHomeTestingResult = null;
  }
}
