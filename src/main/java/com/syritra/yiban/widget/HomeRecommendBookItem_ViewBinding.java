/*
 * ButterKnife binder for HomeRecommendBookItem that looks up its four view fields by id in the
 * constructor and nulls them in unbind. Each lookup needs the id to exist with the matching view
 * type. A second unbind throws because target is already null.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class HomeRecommendBookItem_ViewBinding implements Unbinder {
    /**
     * The bound item. It is non-null until unbind, and being null means the bindings were cleared.
     */
    private HomeRecommendBookItem target;

    @UiThread
    public HomeRecommendBookItem_ViewBinding(HomeRecommendBookItem target, View source) {
        this.target = target;

        // The field-name text appears only in the error raised when the view is missing or has the
        // wrong type.
        target.mNewBookImgRiv = Utils.findRequiredViewAsType(source, R.id.riv_home_recommend_new_book_img, "field 'mNewBookImgRiv'", RoundImageView.class);
        target.mNewBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_new_book_name, "field 'mNewBookNameTv'", TextView.class);
        target.mNewBookDescTv = Utils.findRequiredViewAsType(source, R.id.tv_home_new_book_desc, "field 'mNewBookDescTv'", TextView.class);
        target.mNewBookPlayCountTv = Utils.findRequiredViewAsType(source, R.id.tv_home_new_book_play_count, "field 'mNewBookPlayCountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Cached locally so this.target can be cleared first, making any repeated unbind fail fast
        // instead of nulling fields twice.
        HomeRecommendBookItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNewBookImgRiv = null;
        target.mNewBookNameTv = null;
        target.mNewBookDescTv = null;
        target.mNewBookPlayCountTv = null;
    }
}
