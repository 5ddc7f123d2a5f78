/*
 * Binds the lecture screen's RecyclerView, its empty-state layout and that layout's label onto
 * HomeLectureActivity. Debounced clicks on the label go to the no-argument onViewClicked().
 * unbind() nulls those fields and removes the click listener, and throws if it is called a second
 * time.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class HomeLectureActivity_ViewBinding implements Unbinder {
    private HomeLectureActivity target;

    private View viewToListen;

    @UiThread
    public HomeLectureActivity_ViewBinding(final HomeLectureActivity target, View source) {
        this.target = target;

        View view;
        target.mLectureRv = Utils.findRequiredViewAsType(source, R.id.rv_home_yiban_lecture, "field 'mLectureRv'", VerRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_home_lecture_to_listen, "field 'mToListenTv' and method 'onViewClicked'");
        target.mToListenTv = Utils.castView(view, R.id.tv_home_lecture_to_listen, "field 'mToListenTv'", TextView.class);
        viewToListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The bound method takes no View, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.mEmptyLectureLl = Utils.findRequiredViewAsType(source, R.id.ll_home_empty_yiban_lecture, "field 'mEmptyLectureLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLectureActivity target = this.target;
        // Because target is nulled right after this check, any repeated unbind() fails here before
        // touching a view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLectureRv = null;
        target.mToListenTv = null;
        target.mEmptyLectureLl = null;

        // Removing the listener releases the anonymous listener that holds the activity, so the
        // label no longer keeps it reachable.
        viewToListen.setOnClickListener(null);
        viewToListen = null;
    }
}
