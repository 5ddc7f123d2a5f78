/*
 * Image view that clips its drawing to a rectangle whose corners curve 12 pixels in from each
 * edge, and that forces center-crop scaling. onLayout records the current size, and onDraw uses
 * that size to build the clip path before the image is drawn.
 */
package com.syritra.yiban.baselibrary.widgets.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Canvas path clipping needs a software layer before API 18, so older devices draw this
        // view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Both are zero until the first layout, so any draw before then skips clipping.
     */
    float viewWidth;
    float viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        // Views of 12 pixels or less in either dimension draw unclipped, since the corner offsets
        // would overlap.
        if(viewWidth > 12 && viewHeight > 12){
            Path path = new Path();
            path.moveTo(12,0);
            path.lineTo(viewWidth - 12,0);
            path.quadTo(viewWidth,0,viewWidth,12);
            path.lineTo(viewWidth, viewHeight -12);
            path.quadTo(viewWidth,viewHeight,viewWidth - 12,viewHeight);
            path.lineTo(12,viewHeight);
            path.quadTo(0,viewHeight,0,viewHeight - 12);
            path.lineTo(0,12);
            path.quadTo(0,0,12,0);//左上的圆角

            // Clipping before super.onDraw makes the drawn image itself take the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
