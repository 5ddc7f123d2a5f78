/*
 * Sets the underline and antialias flags on the view's own text paint once at construction, so all
 * text set later is drawn underlined without spans.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is underlined, like a link.
 */
public class QCUnderLineTextView extends AppCompatTextView {

    public QCUnderLineTextView(Context context) {
        this(context, null);
    }

    public QCUnderLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QCUnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OR-ing keeps the flags already on the paint; assigning only these two would drop the
        // rest.
        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
