/*
 * Fills the indicator and pager fields of WelfareStudyRecordActivity from the layout with
 * Utils.findRequiredViewAsType, which fails and names the field if a view is missing or of the
 * wrong type. unbind clears the stored target first, so a second call throws
 * IllegalStateException, and then nulls both fields.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class WelfareStudyRecordActivity_ViewBinding implements Unbinder {
  private WelfareStudyRecordActivity target;

  @UiThread
  public WelfareStudyRecordActivity_ViewBinding(WelfareStudyRecordActivity target, View source) {
    this.target = target;

    target.mAssistRecordNavTpi = Utils.findRequiredViewAsType(source, R.id.tpi_welfare_assist_record_navigation, "field 'mAssistRecordNavTpi'", TabPagerIndicator.class);
    target.mAssistRecordVp = Utils.findRequiredViewAsType(source, R.id.vp_welfare_assist_record_content, "field 'mAssistRecordVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareStudyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAssistRecordNavTpi = null;
    target.mAssistRecordVp = null;
  }
}
