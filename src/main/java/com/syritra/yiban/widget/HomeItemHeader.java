/*
 * Builds a home section header by inflating a layout with a description text and a right-side
 * container. Styled attributes supply the initial text, its pixel size and color, and whether the
 * right container is visible (yes by default). initViews applies them once; callers then change
 * the text or reach the container through the accessors.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;

public class HomeItemHeader extends RelativeLayout {

    private Context context;

    private TextView descTv;
    private LinearLayout rightLayout;

    private String descText;
    private int descTextSize;
    private int descTextColor;

    private boolean showRight;

    public HomeItemHeader(Context context) {
        this(context, null);
    }

    public HomeItemHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Values are read by index in the HomeItemHeader styleable. Null attrs from the shorter
        // constructors leave every value at its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeItemHeader);

        descText = array.getString(1);
        descTextSize = array.getDimensionPixelSize(3, DensityUtils.dp2px(context,18F));
        descTextColor = array.getColor(2, Color.parseColor("#151515"));

        showRight = array.getBoolean(0, true);

        array.recycle();

        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.app_fragment_home_item_header, this);

        descTv = view.findViewById(R.id.tv_home_item_header_desc);
        rightLayout = view.findViewById(R.id.ll_home_item_header_right);

        // An empty attribute text keeps the layout's own text.
        if (!TextUtils.isEmpty(descText)) {
            descTv.setText(descText);
        }
        descTv.setTextColor(descTextColor);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);

        // GONE removes the container from the layout rather than only hiding it.
        if (showRight) {
            rightLayout.setVisibility(VISIBLE);
        } else {
            rightLayout.setVisibility(GONE);
        }
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Sets the text even when it is null or empty, unlike the attribute path.
     */
    public void setLeftText(String text) {
        descTv.setText(text);
    }
}
