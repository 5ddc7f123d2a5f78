/*
 * Binds the four views of a collected-item row to the fields of MineCollectBookAdapter.ViewHolder,
 * then clears them on unbind. The constructor looks each view up by id in the inflated row before
 * the holder is used. unbind nulls the stored target first, so a second call throws instead of
 * clearing twice.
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

public class MineCollectBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCollectBookAdapter.ViewHolder target;

  @UiThread
  public MineCollectBookAdapter$ViewHolder_ViewBinding(MineCollectBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is of another class;
    // the quoted string names the field in that error.
    target.mBookImage = Utils.findRequiredViewAsType(source, R.id.riv_mine_collect_book_cover, "field 'mBookImage'", RoundImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_mine_collect_book_name, "field 'mBookName'", TextView.class);
    target.mBookBrief = Utils.findRequiredViewAsType(source, R.id.tv_mine_collect_book_desc, "field 'mBookBrief'", TextView.class);
    target.mCollectDate = Utils.findRequiredViewAsType(source, R.id.tv_mine_collect_book_date, "field 'mCollectDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookImage = null;
    target.mBookName = null;
    target.mBookBrief = null;
    target.mCollectDate = null;
  }
}
