/*
 * Binds the six views HomeListenLectureActivity reads: it looks each one up in the source view by
 * id, casts it to the field's type, and clears them all again in unbind. None of these views gets
 * a listener, so there is nothing to detach.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.widget.LectureVideoView;
import com.syritra.yiban.widget.webview.NativeWebView;

public class HomeListenLectureActivity_ViewBinding implements Unbinder {
    private HomeListenLectureActivity target;

    /**
     * Runs on the UI thread. A missing id or a wrong view type throws, and the exception message
     * names the field.
     */
    @UiThread
    public HomeListenLectureActivity_ViewBinding(HomeListenLectureActivity target, View source) {
        this.target = target;

        target.mLectureVideo = Utils.findRequiredViewAsType(source, R.id.vv_lecture_video_view, "field 'mLectureVideo'", LectureVideoView.class);
        target.mBloggerImgIv = Utils.findRequiredViewAsType(source, R.id.iv_lecture_blogger_avatar, "field 'mBloggerImgIv'", RoundImageView.class);
        target.mBloggerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_lecture_blogger_name, "field 'mBloggerNameTv'", TextView.class);
        target.mBloggerBriefTv = Utils.findRequiredViewAsType(source, R.id.tv_lecture_blogger_brief, "field 'mBloggerBriefTv'", TextView.class);
        target.mBloggerDescTv = Utils.findRequiredViewAsType(source, R.id.tv_lecture_blogger_desc, "field 'mBloggerDescTv'", TextView.class);
        target.mLectureBriefWv = Utils.findRequiredViewAsType(source, R.id.nwv_lecture_content_brief, "field 'mLectureBriefWv'", NativeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeListenLectureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLectureVideo = null;
        target.mBloggerImgIv = null;
        target.mBloggerNameTv = null;
        target.mBloggerBriefTv = null;
        target.mBloggerDescTv = null;
        target.mLectureBriefWv = null;
    }
}
