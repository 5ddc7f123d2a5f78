/*
 * Draws a drawable loaded from a resource id, vertically centred on the text of its line; its draw
 * method matches CenterAlignImageSpan's.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the same sum as CenterAlignImageSpan, with integer division: y=50, ascent=-20,
        // descent=6 gives a centre of 43, and a 30-pixel drawable is drawn from 28.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2); //算出居中显示的坐标
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
