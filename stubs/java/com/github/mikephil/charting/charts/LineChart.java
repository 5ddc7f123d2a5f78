/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves.
 * It keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

public class LineChart extends Chart<LineData> implements LineDataProvider {
    /**
     * Both axes get the range of all data sets here, and only the left one places points; the
     * library gives each axis only the sets bound to it.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragEnabled = true;
    /**
     * The flag is kept, but no pinch or double-tap zoom exists here, unlike the library.
     */
    private boolean mScaleEnabled = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX;
    private float mDownX;
    private float mLastX;
    private float mLastY;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        moveViewToX(mViewLeftX);
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        moveViewToX(mViewLeftX);
    }

    private float visibleRange() {
        return Math.min(mVisibleXRangeMaximum, getXChartMax() - getXChartMin());
    }

    /** Moves the left edge of the visible range to the given x, kept inside the data. */
    public void moveViewToX(float xValue) {
        float max = Math.max(getXChartMin(), getXChartMax() - visibleRange());
        mViewLeftX = Math.max(getXChartMin(), Math.min(max, xValue));
        invalidate();
    }

    public float getLowestVisibleX() {
        return mViewLeftX;
    }

    public float getHighestVisibleX() {
        return Math.min(getXChartMax(), mViewLeftX + visibleRange());
    }

    private RectF contentRect() {
        return new RectF(getPaddingLeft() + dp(mExtraLeftOffset) + dp(10),
                getPaddingTop() + dp(mExtraTopOffset) + dp(10),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset) - dp(10),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset) - dp(20));
    }

    private float pixelX(RectF content, float x) {
        float span = Math.max(getHighestVisibleX() - getLowestVisibleX(), 1f);
        return content.left + (x - getLowestVisibleX()) / span * content.width();
    }

    private float pixelY(RectF content, float y) {
        float span = Math.max(mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, 1e-6f);
        return content.bottom - (y - mAxisLeft.mAxisMinimum) / span * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data that holds no entries also shows this notice here; the library shows it only when
        // no data is set.
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // Only the lines, the x labels and the marker are drawn; the y axes, grid lines, legend,
        // description and point circles that the library draws are not.
        RectF content = contentRect();
        float low = getLowestVisibleX();
        float high = getHighestVisibleX();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            Path path = new Path();
            boolean started = false;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() < low || e.getX() > high) {
                    continue;
                }
                float px = pixelX(content, e.getX());
                float py = pixelY(content, e.getY());
                if (started) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    started = true;
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
        }
        if (mXAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            // A label goes at every whole x in view, whatever the label count or granularity; the
            // library spaces labels by those settings.
            for (int x = (int) Math.ceil(low); x <= high; x++) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x),
                        pixelX(content, x), content.bottom + dp(14), mPaint);
            }
        }
        if (mHighlight != null && mMarker != null) {
            Entry e = entryAt(mHighlight);
            if (e != null && e.getX() >= low && e.getX() <= high) {
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, pixelX(content, e.getX()), pixelY(content, e.getY()));
            }
        }
    }

    private Entry entryAt(Highlight h) {
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.getEntryForIndex(j).getX() == h.getX()) {
                return set.getEntryForIndex(j);
            }
        }
        return null;
    }

    /** Highlights the entry of the first data set nearest to the tapped x, and reports it. */
    private void highlightAt(float touchX) {
        RectF content = contentRect();
        // Only the first data set is searched, by horizontal pixel distance; the library looks
        // through every set.
        ILineDataSet set = mData.getDataSetByIndex(0);
        Entry nearest = null;
        float best = Float.MAX_VALUE;
        for (int j = 0; set != null && j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            if (e.getX() < getLowestVisibleX() || e.getX() > getHighestVisibleX()) {
                continue;
            }
            float distance = Math.abs(pixelX(content, e.getX()) - touchX);
            if (distance < best) {
                best = distance;
                nearest = e;
            }
        }
        if (nearest == null) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            // A second tap on the same entry keeps it highlighted here, whereas the library clears
            // the highlight.
            mHighlight = new Highlight(nearest.getX(), nearest.getY(), 0);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only start, translate, single tap and end are reported; long press, double tap, fling
        // and scale never are, unlike the library.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mLastX = x;
                mLastY = y;
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean dragging = mLastGesture == ChartTouchListener.ChartGesture.DRAG
                        || Math.abs(x - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mDragEnabled && dragging) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // No fling goes on after the finger lifts, whatever the drag deceleration
                    // setting.
                    float dX = x - mLastX;
                    float width = Math.max(contentRect().width(), 1f);
                    moveViewToX(mViewLeftX - dX / width * visibleRange());
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, y - mLastY);
                    }
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mLastGesture == ChartTouchListener.ChartGesture.NONE) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    highlightAt(x);
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    performClick();
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                return true;
            default:
                return true;
        }
    }
}
