/*
 * Draws a rectangle with rounded corners, or a circle, over an inset "shadow" layer. `setBounds`
 * computes the drawing rectangle, and `draw` uses it, so bounds must be set before the first draw.
 * The shape is painted twice in the same place: first with `shadowPaint`, then with `paint`, which
 * is filled from `gradientColors`. `Builder` holds default values for the shape's settings.
 */
package com.syritra.yiban.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShadowDrawable extends Drawable {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shapeType;
    private int shadowSize;
    private int offsetX;
    private int offsetY;
    private int cornerRadius;
    private int[] gradientColors;
    private RectF rectF;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Insets the bounds by `shadowSize` on each side and shifts them by minus the offset. For
        // example, bounds (0, 0, 100, 60) with `shadowSize` 18 and no offset give (18, 18, 82,
        // 42).
        rectF = new RectF(left + shadowSize - offsetX, top + shadowSize - offsetY,
                right - shadowSize - offsetX, bottom - shadowSize - offsetY);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // One colour gives a solid fill. Several colours give a horizontal gradient from the left
        // edge to the right edge, rebuilt on each draw.
        if (gradientColors != null) {
            if (gradientColors.length == 1) {
                paint.setColor(gradientColors[0]);
            } else {
                paint.setShader(new LinearGradient(rectF.left, rectF.height() / 2, rectF.right,
                        rectF.height() / 2, gradientColors, null,
                        Shader.TileMode.CLAMP));
            }
        }
        // Any shape type other than `SHAPE_RECTANGLE` draws a circle whose radius is half the
        // shorter side. For example, a 64 by 24 rectangle gives a radius of 12.
        if (shapeType == SHAPE_RECTANGLE) {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(rectF.width(),
                    rectF.height()) / 2.0f, shadowPaint);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(rectF.width(),
                    rectF.height()) / 2.0f, paint);
        }
    }

    /**
     * Alpha and the colour filter apply to `shadowPaint` only; the fill paint keeps its own.
     */
    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final int SHAPE_RECTANGLE = 1;

    public static class Builder {
        private int shadowColor;
        private int shadowSize;
        private int offsetX;
        private int offsetY;
        private int cornerRadius;
        private int shapeType;
        private int[] gradientColors;

        /**
         * Defaults: a shadow size of 18, a corner radius of 12, no offset, rectangle shape and a
         * single transparent fill colour.
         */
        public Builder() {
            shadowColor = Color.parseColor("#4d000000");
            shadowSize = 18;
            offsetX = 0;
            offsetY = 0;
            cornerRadius = 12;
            shapeType = SHAPE_RECTANGLE;
            gradientColors = new int[] { Color.TRANSPARENT };
        }
    }
}
