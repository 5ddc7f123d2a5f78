/*
 * Inflates its row of back button, title and right text button into itself and fills the title and
 * right text from the wnh_title and wnh_rightText attributes. Both buttons' clicks are routed
 * through onClick to whichever HeadClickListener was set last.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.syritra.yiban.R;

/**
 * Header of the note editor: a back button on the left, the title, and a text button on the
 * right (publish). Clicks go to the HeadClickListener; setRightStyle changes the right button's
 * background and text colour (e.g. greyed while there is nothing to publish).
 */
public class WriteNotesHeader extends RelativeLayout implements View.OnClickListener {

    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightButton;
    private HeadClickListener headClickListener;

    public WriteNotesHeader(Context context) {
        this(context, null);
    }

    public WriteNotesHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WriteNotesHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the layout's views children of this header; the lookups below
        // depend on that layout's ids.
        LayoutInflater.from(context).inflate(R.layout.app_view_write_notes_header, this, true);
        leftButton = findViewById(R.id.iv_write_notes_header_back);
        titleView = findViewById(R.id.tv_write_notes_header_title);
        rightButton = findViewById(R.id.tv_write_notes_header_right);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WriteNotesHeader);
            String title = a.getString(R.styleable.WriteNotesHeader_wnh_title);
            String rightText = a.getString(R.styleable.WriteNotesHeader_wnh_rightText);
            // getString has already copied the values, so the array can be recycled before they
            // are used.
            a.recycle();
            // An absent or empty attribute keeps whatever text the layout gives.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setText(rightText);
            }
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Only changes the look: the button stays clickable whatever style is set.
     */
    public void setRightStyle(@DrawableRes int backgroundRes, int textColor) {
        rightButton.setBackgroundResource(backgroundRes);
        rightButton.setTextColor(textColor);
    }

    /**
     * Replaces any earlier listener; null turns both buttons off.
     */
    public void setOnHeadClick(HeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps on either button do nothing.
        if (headClickListener == null) {
            return;
        }
        if (v == leftButton) {
            // The view passed on is the tapped button itself, not the header.
            headClickListener.onLeftHeadClick(v);
        } else if (v == rightButton) {
            headClickListener.onRightHeadClick(v);
        }
    }

    public interface HeadClickListener {
        void onLeftHeadClick(View headerView);

        void onRightHeadClick(View headerView);
    }
}
