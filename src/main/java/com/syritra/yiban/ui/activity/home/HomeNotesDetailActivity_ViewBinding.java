/*
 * Connects HomeNotesDetailActivity's view fields and its onViewClicked handler to the views inside
 * a given root, and undoes that in unbind. The constructor finds each of the nine views by id,
 * casts it to the field's type and stores it on the target, throwing if one is missing or has
 * another type. The like layout, the two share layouts and the poster layout also get debouncing
 * click listeners that all forward to the single onViewClicked, which tells them apart by view id.
 * Those four views are kept here so unbind can detach their listeners after it nulls every target
 * field.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.EmptyView;

public class HomeNotesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-unbound flag.
   */
  private HomeNotesDetailActivity target;

  /**
   * likeView, shareWechatView, shareFriendView and posterView are kept only so unbind can remove
   * the click listeners set on them.
   */
  private View likeView;

  private View shareWechatView;

  private View shareFriendView;

  private View posterView;

  @UiThread
  public HomeNotesDetailActivity_ViewBinding(final HomeNotesDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the view is missing or has the
    // wrong type.
    target.mNoteContent = Utils.findRequiredViewAsType(source, R.id.rl_book_note_content, "field 'mNoteContent'", RelativeLayout.class);
    target.mNoteDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_home_note_detail, "field 'mNoteDetailRv'", RecyclerView.class);
    // Clickable views are looked up once and the same view is used for both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_note_detail_like_state, "field 'mNoteLikeLl' and method 'onViewClicked'");
    target.mNoteLikeLl = Utils.castView(view, R.id.ll_note_detail_like_state, "field 'mNoteLikeLl'", LinearLayout.class);
    likeView = view;
    // Drops clicks that come in quick succession before calling onViewClicked with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNoteLikeStateIv = Utils.findRequiredViewAsType(source, R.id.iv_note_detail_like_states, "field 'mNoteLikeStateIv'", ImageView.class);
    target.mNoteLikeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_note_detail_like_counts, "field 'mNoteLikeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note_share_wechat, "field 'mShareWechatLl' and method 'onViewClicked'");
    target.mShareWechatLl = Utils.castView(view, R.id.ll_note_share_wechat, "field 'mShareWechatLl'", LinearLayout.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note_share_wechat_friend, "field 'mShareFriendLl' and method 'onViewClicked'");
    target.mShareFriendLl = Utils.castView(view, R.id.ll_note_share_wechat_friend, "field 'mShareFriendLl'", LinearLayout.class);
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note_share_poster, "field 'mNotePosterLl' and method 'onViewClicked'");
    target.mNotePosterLl = Utils.castView(view, R.id.ll_note_share_poster, "field 'mNotePosterLl'", LinearLayout.class);
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The empty-state view is bound as the app's own EmptyView type, so the layout must use that
    // class for this id.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ev_book_content_empty, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNotesDetailActivity target = this.target;
    // A second unbind throws instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteContent = null;
    target.mNoteDetailRv = null;
    target.mNoteLikeLl = null;
    target.mNoteLikeStateIv = null;
    target.mNoteLikeCountTv = null;
    target.mShareWechatLl = null;
    target.mShareFriendLl = null;
    target.mNotePosterLl = null;
    target.mEmptyView = null;

    // Listeners are removed before the references are dropped; once the fields are null the views
    // could no longer be reached.
    likeView.setOnClickListener(null);
    likeView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    posterView.setOnClickListener(null);
    posterView = null;
  }
}
