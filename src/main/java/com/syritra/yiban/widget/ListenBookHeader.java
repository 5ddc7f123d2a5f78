/*
 * A custom header bar that inflates a back button, a title and two right-side image buttons. Two
 * styleable attributes control whether the back button shows and the starting title. All four
 * views are public fields, and getters also return them so callers can attach click handlers.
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

public class ListenBookHeader extends RelativeLayout {

    public ImageView leftButton;
    private boolean showLeftButton;
    private Context context;
    private String title = null;
    public TextView titleView;
    public ImageView rightButton,subRightButton;

    public ListenBookHeader(Context context) {
        this(context, null);
    }

    public ListenBookHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass a null AttributeSet and a style of 0 to this one. Attributes
     * must be read before initViews, because initViews uses showLeftButton and title.
     */
    public ListenBookHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showLeftButton = true;
        this.context = context;
        initAttributes(attrs);
        initViews();
    }

    /**
     * Reads the styleable by index: 0 is the left-button flag (default true when not set) and 1 is
     * the title (null when not set).
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.ListenBookHeader);
        showLeftButton = ta.getBoolean(0, true);
        title = ta.getString(1);
        ta.recycle();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout directly under this RelativeLayout.
        View view = View.inflate(context, R.layout.app_view_custom_header_layout, this);
        leftButton = (ImageView) view.findViewById(R.id.iv_play_header_bar_back);
        titleView = (TextView) view.findViewById(R.id.tv_play_header_bar_title);
        rightButton = (ImageView) view.findViewById(R.id.iv_play_header_bar_share);
        subRightButton = (ImageView) view.findViewById(R.id.iv_play_header_bar_support);
        if (showLeftButton) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
        // An empty or missing title keeps whatever text the layout gives the title view.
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

    public void setTitle(CharSequence charSequences){
        getMiddleBt().setText(charSequences);
    }
}
