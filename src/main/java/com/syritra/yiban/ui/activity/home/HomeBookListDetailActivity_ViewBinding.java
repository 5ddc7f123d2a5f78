/*
 * Binds the thirteen views of the book list detail screen onto fields of a
 * HomeBookListDetailActivity, then clears them later. The constructor looks up each view by
 * resource id in the given root view and assigns it to the activity. unbind nulls those same
 * fields and can run only once per binding.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class HomeBookListDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HomeBookListDetailActivity target;

  @UiThread
  public HomeBookListDetailActivity_ViewBinding(HomeBookListDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent, or the view is not of the given class, Butter
    // Knife throws, and the quoted field name appears in the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.ivListThumb = Utils.findRequiredViewAsType(source, R.id.iv_list_thumb, "field 'ivListThumb'", RoundImageView.class);
    target.tvRewardDay = Utils.findRequiredViewAsType(source, R.id.tv_reward_day, "field 'tvRewardDay'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_task_reward, "field 'tvTaskReward'", TextView.class);
    target.llStudyProgress = Utils.findRequiredViewAsType(source, R.id.ll_study_progress, "field 'llStudyProgress'", LinearLayout.class);
    target.tvStudyStatus = Utils.findRequiredViewAsType(source, R.id.tv_study_status, "field 'tvStudyStatus'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rv_book_list, "field 'rvBookList'", RecyclerView.class);
    target.tvBookListTitle = Utils.findRequiredViewAsType(source, R.id.tv_booklist_title, "field 'tvBookListTitle'", TextView.class);
    target.tvBookListDesc = Utils.findRequiredViewAsType(source, R.id.tv_booklist_desc, "field 'tvBookListDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookListDetailActivity target = this.target;
    // A binding can be cleared only once; a repeated call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the activity no longer holds the view hierarchy after
    // unbinding.
    target.ivBack = null;
    target.tvCustomerService = null;
    target.ivListThumb = null;
    target.tvRewardDay = null;
    target.tvTaskReward = null;
    target.llStudyProgress = null;
    target.tvStudyStatus = null;
    target.tvFinishTime = null;
    target.tvInvite = null;
    target.llTask = null;
    target.rvBookList = null;
    target.tvBookListTitle = null;
    target.tvBookListDesc = null;
  }
}
