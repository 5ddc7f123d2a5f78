/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, then strokes the
 * ring on top. Border width and colour are read once from XML in the constructor into borderPaint;
 * the width defaults to 0, which draws no ring. The path and paint are fields so that onDraw
 * allocates nothing per frame.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syritra.yiban.baselibrary.R;

/**
 * An image view drawn as a circle (portraits), centre-cropped, with an optional ring
 * (qc_borderWidth, qc_borderColor).
 */
public class QCCircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring thickness in pixels, also used as the stroke width.
     */
    private int borderWidth;

    public QCCircleImageView(Context context) {
        this(context, null);
    }

    public QCCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Opaque white, kept when there are no attributes or no qc_borderColor.
        int borderColor = 0xFFFFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QCCircleImageView);
            borderWidth = a.getDimensionPixelSize(R.styleable.QCCircleImageView_qc_borderWidth, 0);
            borderColor = a.getColor(R.styleable.QCCircleImageView_qc_borderColor, borderColor);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // Forces centre-crop so the image fills the square the circle is cut from; a scale type
        // given in XML is overridden here.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half of the shorter side, so a 200 by 120 view gets radius 60 and the circle touches the
        // top and bottom.
        float radius = Math.min(cx, cy);
        // A view with no size yet, before layout, has nothing to draw.
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring to this count limits the clip to the image, so the ring drawn afterwards is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside: radius 60 and width 4 put the path at 58 and paint from 56 to 60.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
