/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:fresco), which no registry serves
 * and whose pipeline loads native code. It shows the image at the given address through the
 * served Glide.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Fresco attributes set in layouts, such as placeholders or rounding, have no effect here.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).into(this);
    }
}
