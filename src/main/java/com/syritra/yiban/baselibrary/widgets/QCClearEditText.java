/*
 * The clear button is the end compound drawable, switched between the stored clearDrawable and
 * null. Focus changes and text changes both decide whether it shows; hasFocus is cached from the
 * focus callback, so text that changes while unfocused, such as a setText from code, leaves it
 * hidden. Touch handling finds the button by position inside the right-hand total padding and
 * empties the text on a release there.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.syritra.yiban.baselibrary.R;

/**
 * An edit text with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field.
 */
public class QCClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public QCClearEditText(Context context) {
        this(context, null);
    }

    public QCClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public QCClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the end drawable; one set in XML is kept as the clear icon, otherwise
        // base_edit_clear_icon is loaded.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.base_edit_clear_icon);
        }
        if (clearDrawable != null) {
            // Drawables passed to setCompoundDrawablesRelative need bounds, or they take no space
            // and draw nothing.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // Registers this view as its own focus listener; a later setOnFocusChangeListener call
        // replaces it, after which focus no longer updates the button.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Keeps the start, top and bottom drawables and changes only the end one.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on a finger release, and only while the button is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // getTotalPaddingRight includes the drawable and its padding, so the tap zone runs
            // from there to the inner edge of the plain right padding: a 300-pixel-wide view with
            // 60 total and 12 plain right padding accepts x from 240 to 288.
            int clearStart = getWidth() - getTotalPaddingRight();
            if (event.getX() >= clearStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true keeps the superclass from handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Gaining focus shows the button only if text is already there; losing focus always hides
        // it.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            // s is the whole new text, so deleting the last character hides the button.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
