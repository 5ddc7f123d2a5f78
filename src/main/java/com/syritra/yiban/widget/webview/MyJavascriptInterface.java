/*
 * Lets page JavaScript open a tapped image in a native previewer. The page first hands over its
 * image sources through getHtmlSrc, which splits them into a URL array, and openImage later
 * launches ImagePreviewerActivity with that array and the tapped URL.
 */
package com.syritra.yiban.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.syritra.yiban.baselibrary.utils.StringUtils;
import com.syritra.yiban.ui.activity.ImagePreviewerActivity;

public class MyJavascriptInterface {
    private Context context;
    private String[] htmlSrcs;

    public MyJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void getHtmlSrc(String content) {
        htmlSrcs = StringUtils.splitUrls(content);
    }

    @JavascriptInterface
    public void openImage(String src) {
        Intent intent = new Intent();
        // Carries whatever the last getHtmlSrc call stored; before any such call the extra is
        // null.
        intent.putExtra("imageUrls", htmlSrcs);
        intent.putExtra("curImageUrl", src);
        intent.setClass(context, ImagePreviewerActivity.class);
        context.startActivity(intent);
    }

}
