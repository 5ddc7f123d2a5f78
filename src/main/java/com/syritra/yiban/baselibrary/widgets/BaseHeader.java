/*
 * Inflates base_header_layout into itself and exposes its parts as public fields, which screens
 * change directly or through the setters. Because the inflate attaches to this FrameLayout, the
 * layout's views become its children and the findViewById calls must come after it. Every field is
 * set in the three-argument constructor, which the other two constructors reach. The back button's
 * default behaviour is fixed at construction and replaced wholesale by setLeftButtonClickListener.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritra.yiban.baselibrary.R;

/**
 * The title bar above a screen: a back button on the left (titleView, which finishes the activity
 * unless another listener is set), the title in the middle (titleText) with a lock mark beside it
 * (lockView), and on the right a text button (rightTitleBt) and an image button (rightButton),
 * both empty until a screen fills them.
 */
public class BaseHeader extends FrameLayout {

    /** The bar itself (everything but the background). */
    public View headerLayout;
    public View backgroundView;
    public TextView titleView;
    public TextView titleText;
    public ImageView lockView;
    public TextView rightTitleBt;
    public ImageView rightButton;

    public BaseHeader(Context context) {
        this(context, null);
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeader(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view puts the ids below among its children; inflating later, or
        // without attaching, would leave the fields null.
        LayoutInflater.from(context).inflate(R.layout.base_header_layout, this, true);
        backgroundView = findViewById(R.id.v_base_header_background);
        headerLayout = findViewById(R.id.rl_base_header_bar);
        titleView = findViewById(R.id.tv_base_header_back);
        titleText = findViewById(R.id.tv_base_header_title);
        lockView = findViewById(R.id.iv_base_header_lock);
        rightTitleBt = findViewById(R.id.tv_base_header_right);
        rightButton = findViewById(R.id.iv_base_header_right);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can go back; with any other context, including a
                // wrapper around an activity, a tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Also makes the button visible, so setting its text through this method is what shows it.
     */
    public void setRightTitleBtText(CharSequence text) {
        rightTitleBt.setText(text);
        rightTitleBt.setVisibility(VISIBLE);
    }

    /**
     * Replaces the default back handling entirely; the new listener must finish the screen itself
     * if that is still wanted.
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }
}
