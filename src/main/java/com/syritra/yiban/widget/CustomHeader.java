/*
 * Builds a reusable title bar from a fixed layout with a left button, a centered title, a right
 * button and a secondary right button. Each is a TextView exposed as a public field and through
 * getters. XML attributes decide the initial back-button visibility and the title and right-button
 * texts. These are applied once during construction. Later setters can replace button text with a
 * text label or a drawable shown as an image span, and can change each button's layout parameters
 * or margins.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;

public class CustomHeader extends RelativeLayout {
    private Context context;
    public TextView leftBt;
    public TextView middleBt;
    public TextView rightBt;
    public TextView subRightButton;
    private boolean backVisible = true;
    private String subTitle = null;
    private String middleText = null;
    private String rightText = null;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initViews, because initViews applies the values it stores.
     */
    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this header, so the four lookups
        // search its own children.
        View view = View.inflate(context, R.layout.app_view_custom_header_layout, this);
        leftBt = (TextView) view.findViewById(R.id.tv_custom_header_bar_back);
        middleBt = (TextView) view.findViewById(R.id.tv_custom_header_bar_title);
        rightBt = (TextView) view.findViewById(R.id.tv_custom_header_bar_share);
        subRightButton = (TextView) view.findViewById(R.id.tv_custom_header_bar_support);
        if (backVisible) {
            leftBt.setVisibility(VISIBLE);
        } else {
            leftBt.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(middleText)) {
            middleBt.setText(middleText);
        }
        // The right button is made visible only when a non-empty text attribute is given.
        // Otherwise it keeps whatever visibility the layout file sets.
        if (!TextUtils.isEmpty(rightText)) {
            rightBt.setText(rightText);
            rightBt.setVisibility(VISIBLE);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader);
        // Attributes are read by position 0 to 3, so they depend on the declared order of the
        // CustomHeader styleable. A missing back attribute defaults to visible.
        backVisible = array.getBoolean(0, true);
        subTitle = array.getString(1);
        middleText = array.getString(2);
        rightText = array.getString(3);
        array.recycle();
    }


    /**
     * Returns a one-character string whose single space is drawn as the drawable. Setting the
     * bounds to the intrinsic size makes it render at its natural size, aligned to the text
     * baseline.
     */
    public SpannableString createDrawableSpan(int resId) {
        SpannableString span = new SpannableString(" ");
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public TextView getLeftBt() {
        return leftBt;
    }

    public TextView getMiddleBt() {
        return middleBt;
    }

    public TextView getRightBt() {
        return rightBt;
    }

    public TextView getSubRightButton() {
        return subRightButton;
    }

    public void setLeftButtonImageSpan(int resId) {
        SpannableString span = createDrawableSpan(resId);
        leftBt.setText(span);
    }

    /**
     * Replaces the left button's layout parameters entirely, so any earlier margin or rule is
     * lost. Call setTitleBtMargin after this if a margin is wanted.
     */
    public void setLeftTitleBtText(String text) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        leftBt.setBackground(null);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_LEFT);
        leftBt.setLayoutParams(params);
        leftBt.setText(text);
    }

    public void setRightButtonImageSpan(int resId) {
        SpannableString span = createDrawableSpan(resId);
        rightBt.setText(span);
    }

    /**
     * Like the left variant, this discards previous parameters, including a margin from
     * setTitleBtMargin, and pins the button to the right edge, vertically centered.
     */
    public void setRightTitleBtText(String text) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rightBt.setBackground(null);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        rightBt.setLayoutParams(params);
        rightBt.setText(text);
    }

    public void setTitle(CharSequence sequence) {
        getMiddleBt().setText(sequence);
    }

    /**
     * 设置左右按钮的距离其父布局的右边或左边的距离
     */
    public void setTitleBtMargin(int num) {
        // Both casts require the buttons' current params to be RelativeLayout.LayoutParams,
        // otherwise a ClassCastException is thrown.
        RelativeLayout.LayoutParams rightParam = (LayoutParams) rightBt.getLayoutParams();
        RelativeLayout.LayoutParams leftParam = (LayoutParams) leftBt.getLayoutParams();
        // Margins are in pixels, for example num = 24 places the right button 24 px from the right
        // edge and the left button 24 px from the left edge.
        rightParam.rightMargin = num;
        leftParam.leftMargin = num;
        rightBt.setLayoutParams(rightParam);
        leftBt.setLayoutParams(leftParam);
    }
}
