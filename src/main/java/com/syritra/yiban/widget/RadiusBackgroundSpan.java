/*
 * Replaces a run of text with the same text drawn over a filled rounded rectangle. getSize
 * reserves the room, widening the line's ascent and descent by the vertical padding and the width
 * by the padding and margin. draw paints the rectangle and then the text inside that room.
 */
package com.syritra.yiban.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded background: (radius, vertical padding, horizontal padding, text
 * colour, background colour), all sizes in pixels; setMargin leaves that much room on each side
 * of the background.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int radius;
    private final int paddingVertical;
    private final int paddingHorizontal;
    private final int textColor;
    private final int backgroundColor;
    /**
     * Zero unless setMargin is called; it has to be set before the text is laid out, because
     * getSize reads it.
     */
    private int margin;

    public RadiusBackgroundSpan(int radius, int paddingVertical, int paddingHorizontal, int textColor, int backgroundColor) {
        this.radius = radius;
        this.paddingVertical = paddingVertical;
        this.paddingHorizontal = paddingHorizontal;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent - paddingVertical;
            fm.descent = metrics.descent + paddingVertical;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Width is the text plus twice the padding plus twice the margin; e.g. text measuring 40
        // px with padding 6 and margin 2 gives 40 + 12 + 4 = 56.
        return Math.round(paint.measureText(text, start, end)) + 2 * paddingHorizontal + 2 * margin;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the top edge sits above the baseline y by the ascent plus the
        // padding; the rectangle matches the height that getSize reserved.
        RectF rect = new RectF(x + margin, y + metrics.ascent - paddingVertical,
                x + margin + textWidth + 2 * paddingHorizontal, y + metrics.descent + paddingVertical);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + margin + paddingHorizontal, y, paint);
        // The paint is shared with the rest of the text, so its colour is put back.
        paint.setColor(oldColor);
    }
}
