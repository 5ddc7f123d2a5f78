/*
 * Finds the free trial row holder's cover, name and count views by id and clears them on unbind.
 * unbind sets the stored target to null first, so a second call throws instead of clearing twice.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class HomeFreeTrialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFreeTrialAdapter.ViewHolder target;

  @UiThread
  public HomeFreeTrialAdapter$ViewHolder_ViewBinding(HomeFreeTrialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or wrong view type throws here, naming the field, at the time the holder is
    // built.
    target.mBookImage = Utils.findRequiredViewAsType(source, R.id.riv_home_free_trail_img, "field 'mBookImage'", RoundImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_home_free_trail_title, "field 'mBookName'", TextView.class);
    target.mReadCounts = Utils.findRequiredViewAsType(source, R.id.tv_home_free_trial_counts, "field 'mReadCounts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFreeTrialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookImage = null;
    target.mBookName = null;
    target.mReadCounts = null;
  }
}
