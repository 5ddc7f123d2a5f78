/*
 * A real EditText holds the digits while its own drawing is hidden: transparent text, no cursor
 * and no background. onDraw lays out codeLength square boxes across the padded width and paints
 * the typed character centred in each, with textPaint holding the colour and size the view had
 * before its text was made transparent. The length filter keeps the text from exceeding the box
 * count, and every change is passed whole to the listener, so the caller checks the length to know
 * when the code is complete.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.syritra.yiban.baselibrary.R;

/**
 * Entry of a verification code of vcet_codeLength digits (6 by default), one box a digit. The
 * OnEnteredListener hears the whole entry after every change.
 */
public class VerifyCodeEditText extends AppCompatEditText {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Number of boxes and the maximum text length, read from vcet_codeLength.
     */
    private int codeLength;
    /**
     * Gap between boxes in pixels, 8 dp.
     */
    private float boxSpacing;
    private OnEnteredListener onEnteredListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Light grey, kept when vcet_boxColor is absent.
        int boxColor = Color.parseColor("#FFDDDDDD");
        float density = getResources().getDisplayMetrics().density;
        codeLength = 6;
        boxSpacing = 8 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText);
            codeLength = a.getInt(R.styleable.VerifyCodeEditText_vcet_codeLength, codeLength);
            boxColor = a.getColor(R.styleable.VerifyCodeEditText_vcet_boxColor, boxColor);
            a.recycle();
        }
        boxPaint.setStyle(Paint.Style.STROKE);
        // A one-dp outline.
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(boxColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Copied before setTextColor below makes the text transparent, so the drawn digits keep
        // the XML colour; later setTextColor or setTextSize calls do not reach textPaint.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces all filters, so a maxLength from XML gives way to codeLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setCursorVisible(false);
        setBackground(null);
        // Hides the EditText's own text; onDraw never calls super, so only the boxes and digits it
        // draws appear, without hint or selection.
        setTextColor(Color.TRANSPARENT);
    }

    public void setOnEnteredListener(OnEnteredListener onEnteredListener) {
        this.onEnteredListener = onEnteredListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Also fires for text set from code, each time with the whole current text.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onEnteredListener != null) {
            onEnteredListener.onEntered(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A code length of zero or less from XML draws nothing.
        if (codeLength <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Box side is the width left after the gaps shared equally, capped by the inner height: 6
        // boxes, 8-pixel gaps and a 340-pixel inner width give (340 − 40) / 6 = 50.
        float size = Math.min((width - boxSpacing * (codeLength - 1)) / codeLength,
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the row of boxes vertically within the inner height.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < codeLength; i++) {
            // Boxes start at the left padding; when the height caps the size, the spare width
            // stays on the right.
            float left = getPaddingLeft() + i * (size + boxSpacing);
            box.set(left, top, left + size, top + size);
            canvas.drawRect(box, boxPaint);
            if (i < text.length()) {
                // Moving the baseline by half of ascent plus descent puts the glyph's middle on
                // the box centre: ascent −30 and descent 8 set it 11 pixels below the centre.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }

    public interface OnEnteredListener {
        /**
         * Receives the whole current text after every change, not only a completed code.
         */
        void onEntered(CharSequence in);
    }
}
