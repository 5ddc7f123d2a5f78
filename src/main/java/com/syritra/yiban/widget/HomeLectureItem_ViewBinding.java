/*
 * Generated-style ButterKnife binder that fills the five view fields of a HomeLectureItem from a
 * source view by resource id, and clears them again in unbind. The constructor does all lookups at
 * once. findRequiredViewAsType fails when an id is absent from the source layout or its view has
 * another type, so the layout and the field types must stay in step. unbind may run only once per
 * binder, because the second call finds target already null and throws.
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

/**
 * Desc : 首页知识讲座Item 控件
 */
public class HomeLectureItem_ViewBinding implements Unbinder {
    /**
     * The item whose fields this binder fills. It is held until unbind sets it to null, which also
     * marks the binder as spent.
     */
    private HomeLectureItem target;

    @UiThread
    public HomeLectureItem_ViewBinding(HomeLectureItem target, View source) {
        this.target = target;

        // The quoted text names the field only for the failure message raised when this id is
        // missing or the view is not a RoundImageView.
        target.mBloggerAvatarRiv = Utils.findRequiredViewAsType(source, R.id.riv_home_lecture_blogger_img, "field 'mBloggerAvatarRiv'", RoundImageView.class);
        target.mLectureTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_lecture_name, "field 'mLectureTitleTv'", TextView.class);
        target.mLectureDescTv = Utils.findRequiredViewAsType(source, R.id.tv_home_lecture_desc, "field 'mLectureDescTv'", TextView.class);
        target.mBloggerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_lecture_blogger_name, "field 'mBloggerNameTv'", TextView.class);
        target.mBloggerDescTv = Utils.findRequiredViewAsType(source, R.id.tv_home_lecture_blogger_desc, "field 'mBloggerDescTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first so the field can be nulled before the item's view fields
        // are cleared.
        HomeLectureItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBloggerAvatarRiv = null;
        target.mLectureTitleTv = null;
        target.mLectureDescTv = null;
        target.mBloggerNameTv = null;
        target.mBloggerDescTv = null;
    }
}
