/*
 * Sets up a centred single-line text view and, only when no background came from the layout or
 * style, gives it a filled pill with rounded corners, white 10sp text and horizontal padding.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small red badge with white text (a count such as "12" or "99+"), drawn as a rounded pill
 * unless the layout gives it a background of its own.
 */
public class QCMessageView extends AppCompatTextView {

    public QCMessageView(Context context) {
        this(context, null);
    }

    public QCMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QCMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // A layout that sets its own background also keeps its own padding, text colour and size,
        // because all the defaults sit inside this branch.
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#FFE14638"));
            // Radius and padding go through applyDimension, so they are in dp rather than raw
            // pixels; there is no vertical padding, so the height comes from the text.
            badge.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics()));
            setBackground(badge);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
