/*
 * Finds the content fragment's scroll view and web view in its inflated layout and stores them
 * into its fields; unbind nulls them again.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.webview.NativeWebView;

public class ListenChapterContentFragment_ViewBinding implements Unbinder {
    private ListenChapterContentFragment target;

    /**
     * findRequiredViewAsType throws if either id is missing from the layout or has a different
     * view type, so a layout change shows up as a failure at bind time.
     */
    @UiThread
    public ListenChapterContentFragment_ViewBinding(ListenChapterContentFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.chapter_content_scrollView, "field 'scrollView'", NestedScrollView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.chapter_content_web_view, "field 'webView'", NativeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenChapterContentFragment target = this.target;
        // Each binding can be released only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.webView = null;
    }
}
