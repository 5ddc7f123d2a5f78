/*
 * Builds one TextView tab per page inside a horizontal LinearLayout and keeps it in step with a
 * ViewPager by registering as its page-change listener. A tap goes through selectTab, which turns
 * the pager. The pager's onPageSelected then moves currentPosition and calls updateTabStyles,
 * which recolours the tabs, scrolls the selected one into view and invalidates so that onDraw
 * repaints the underline beneath it. The tabs are built only in setViewPager, so when titles come
 * from the adapter, the pager must already have it.
 */
package com.syritra.yiban.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;

/**
 * A row of tab titles over a ViewPager, with a line under the selected one. The titles are given
 * to setViewPager or taken from the adapter's page titles; tapping a tab turns the pager to it
 * and tells the OnTabSelectedListener (onTabReselected when it was already selected). The tabs
 * share the width equally unless tpi_tabSpaceEqual is false, in which case the row scrolls.
 */
public class TabPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child; tab i is child i, and that index is the page position
     * throughout.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager viewPager;
    /**
     * Index of the selected tab, changed only by setViewPager and onPageSelected.
     */
    protected int currentPosition;
    private OnTabSelectedListener onTabSelectListener;

    protected int textSelectColor;
    protected int textUnselectColor;
    protected float textSize;
    protected boolean textBoldWhenSelect;
    protected boolean tabSpaceEqual;
    protected int tabPadding;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int indicatorWidth;

    public TabPagerIndicator(Context context) {
        this(context, null);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the container to the visible width so weighted tabs can
        // share it; setWillNotDraw(false) lets this ViewGroup's onDraw run for the underline.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPagerIndicator);
        textSelectColor = a.getColor(R.styleable.TabPagerIndicator_tpi_textSelectColor, Color.parseColor("#FF333333"));
        textUnselectColor = a.getColor(R.styleable.TabPagerIndicator_tpi_textUnselectColor, Color.parseColor("#FF999999"));
        // Defaults are 15 sp text and a 2 dp by 20 dp underline, with the attribute values used
        // when set.
        textSize = a.getDimension(R.styleable.TabPagerIndicator_tpi_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        textBoldWhenSelect = a.getBoolean(R.styleable.TabPagerIndicator_tpi_textBold, true);
        tabSpaceEqual = a.getBoolean(R.styleable.TabPagerIndicator_tpi_tabSpaceEqual, true);
        indicatorPaint.setColor(a.getColor(R.styleable.TabPagerIndicator_tpi_indicatorColor, Color.parseColor("#FFE14638")));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.TabPagerIndicator_tpi_indicatorHeight, Math.round(2 * density));
        indicatorWidth = a.getDimensionPixelSize(R.styleable.TabPagerIndicator_tpi_indicatorWidth, Math.round(20 * density));
        a.recycle();
        // Horizontal padding of 12 dp on each side of every title.
        tabPadding = Math.round(12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /** titles: one a page; null takes the adapter's page titles. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaches from the old pager first so it no longer drives this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Removing before adding keeps a single registration when the same pager is set again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Given titles decide the tab count even if the adapter has another; with no titles and no
        // adapter, no tabs are made.
        int count = titles != null ? titles.length : (adapter == null ? 0 : adapter.getCount());
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            // A missing page title becomes an empty tab, so positions stay aligned with pages.
            addTab(i, title == null ? "" : title);
        }
        currentPosition = viewPager.getCurrentItem();
        updateTabStyles();
    }

    protected void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the tab is made and matches its child index.
                selectTab(position);
            }
        });
        // Equal spacing gives each tab zero width and weight 1, so they split the row evenly;
        // otherwise each wraps its title and the row can scroll.
        LinearLayout.LayoutParams lp = tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, lp);
    }

    private void selectTab(int position) {
        // A tap on the selected tab reports a reselection and leaves the pager alone.
        if (position == currentPosition) {
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabReselected(position);
            }
            return;
        }
        // currentPosition is not changed here: it moves when the pager reports onPageSelected, so
        // without a pager the tap is reported but the styles stay.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectedListener listener) {
        this.onTabSelectListener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentPosition;
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            child.setSelected(selected);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextColor(selected ? textSelectColor : textUnselectColor);
                tab.getPaint().setFakeBoldText(textBoldWhenSelect && selected);
            }
        }
        // Centres the selected tab when the row scrolls: a tab at left 500 and 100 wide, in a
        // 400-wide view, scrolls to 500 - 150 = 350; a negative result is clamped to 0.
        View selectedTab = tabsContainer.getChildAt(currentPosition);
        if (selectedTab != null && !tabSpaceEqual) {
            smoothScrollTo(Math.max(0, selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    /**
     * Left empty, so the underline jumps to a tab on selection instead of following a drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selectedTab = tabsContainer.getChildAt(currentPosition);
        // Nothing is drawn when the position has no tab, as before any tabs exist, or when the
        // height is zero.
        if (selectedTab == null || indicatorHeight <= 0) {
            return;
        }
        float center = selectedTab.getLeft() + selectedTab.getWidth() / 2f;
        // The underline is centred on the tab and no wider than it: a tab at left 200 and 120
        // wide, with a 60 px indicator, gives 230 to 290.
        float half = Math.min(indicatorWidth, selectedTab.getWidth()) / 2f;
        // The underline sits on the bottom edge inside the padding and is indicatorHeight tall.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - half, bottom - indicatorHeight, center + half, bottom, indicatorPaint);
    }
}
