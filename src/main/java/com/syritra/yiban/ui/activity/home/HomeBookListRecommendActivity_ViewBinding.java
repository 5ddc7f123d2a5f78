/*
 * Binds the five views of the interest-collection screen onto HomeBookListRecommendActivity fields
 * and clears them on unbind. The five are two flow layouts, the receive button, the back icon and
 * the skip text.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.QCFlowLayout;

public class HomeBookListRecommendActivity_ViewBinding implements Unbinder {
  private HomeBookListRecommendActivity target;

  @UiThread
  public HomeBookListRecommendActivity_ViewBinding(HomeBookListRecommendActivity target,
      View source) {
    this.target = target;

    // Every lookup is required and type-checked. A missing id, or a view that is not the named
    // class, makes Butter Knife throw with the quoted field name.
    target.flowJob = Utils.findRequiredViewAsType(source, R.id.flow_job, "field 'flowJob'", QCFlowLayout.class);
    target.flCategory = Utils.findRequiredViewAsType(source, R.id.flow_category, "field 'flCategory'", QCFlowLayout.class);
    target.tvReceiveList = Utils.findRequiredViewAsType(source, R.id.tv_receive_list, "field 'tvReceiveList'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookListRecommendActivity target = this.target;
    // A second unbind fails here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowJob = null;
    target.flCategory = null;
    target.tvReceiveList = null;
    target.ivBack = null;
    target.tvSkip = null;
  }
}
