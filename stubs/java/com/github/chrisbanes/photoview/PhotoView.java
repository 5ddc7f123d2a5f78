/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves. It shows its
 * image as a plain image view; pinch zoom is not offered.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * PhotoView's scale methods and photo-tap listeners are absent here.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
