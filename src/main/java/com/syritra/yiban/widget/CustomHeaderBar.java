/*
 * Inflates a header bar with a back button, a title, a primary right button and a secondary right
 * button. Their starting visibility and title text come from XML attributes. The constructors
 * chain into the three-argument one, which reads the attributes before inflating, because
 * initViews depends on the values read.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;

public class CustomHeaderBar extends RelativeLayout {
    private Context context;

    public ImageView leftButton, subRightButton, rightButton;
    public TextView titleView;

    private boolean leftVisible = true;
    private boolean subRightVisible = false;
    private boolean rightVisible = true;
    private String title = null;

    public CustomHeaderBar(Context context) {
        this(context, null);
    }

    public CustomHeaderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        // Reads attributes by index: 0 is left visibility, 1 is right visibility, 2 is sub-right
        // visibility and 3 is the title. Missing attributes keep the defaults passed here, and the
        // TypedArray is recycled once the values are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHeaderBar);
        leftVisible = a.getBoolean(0, true);
        subRightVisible = a.getBoolean(2, false);
        rightVisible = a.getBoolean(1, true);
        title = a.getString(3);
        a.recycle();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.app_view_custom_header_bar_layout, this);
        leftButton = view.findViewById(R.id.iv_custom_header_bar_back);
        titleView = view.findViewById(R.id.tv_play_header_bar_title);
        rightButton = view.findViewById(R.id.iv_custom_header_bar_share);
        subRightButton = view.findViewById(R.id.iv_custom_header_bar_support);
        if (leftVisible) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if (subRightVisible) {
            subRightButton.setVisibility(View.VISIBLE);
        } else {
            subRightButton.setVisibility(View.GONE);
        }

        if (rightVisible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // An empty or missing title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public ImageView getLeftBt() {
        return leftButton;
    }

    public TextView getMiddleBt() {
        return titleView;
    }

    public ImageView getRightBt() {
        return rightButton;
    }

    public ImageView getSubRightButton() {
        return subRightButton;
    }

    /**
     * Sets the text on the same TextView that getMiddleBt returns.
     */
    public void setTitle(CharSequence title) {
        getMiddleBt().setText(title);
    }

    /**
     * Applies one margin to both outer buttons: a right margin on the right button and a left
     * margin on the left one. Their layout params are cast to RelativeLayout.LayoutParams, so both
     * must sit directly in a RelativeLayout.
     */
    public void setTitleBtMargin(int margin) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        param.rightMargin = margin;
        param2.leftMargin = margin;
        rightButton.setLayoutParams(param);
        leftButton.setLayoutParams(param2);
    }

}
