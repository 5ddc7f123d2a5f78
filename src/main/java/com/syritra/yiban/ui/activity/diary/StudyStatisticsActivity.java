/*
 * Shows the user's daily study durations as a draggable line chart, a total-duration text and a
 * two-column grid of study items. View setup asks the presenter for statistics up to today.
 * Results come back through onData, which passes them to handleStatistics either to replace the
 * day list or, when the callback id matches pendingPreWeekRequest, to put older days in front of
 * it. Reaching the leftmost point, by dragging there or tapping the previous-week arrow while
 * already there, requests the day before the oldest point, but only if that day is not before the
 * stored register time. pendingPreWeekRequest also keeps to one such request at a time, and
 * updateNavigationState sets both arrows from the chart's visible x range.
 */
package com.syritra.yiban.ui.activity.diary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.StudyStatisticsItemAdapter;
import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.diary.DaysStudyTimesBean;
import com.syritra.yiban.entity.diary.StudyDataBean;
import com.syritra.yiban.entity.diary.StudyStatisticsBean;
import com.syritra.yiban.present.HistoryIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IHistoryIndexView;
import com.syritra.yiban.widget.recycler.SpacesItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudyStatisticsActivity extends BaseActivity implements OnChartValueSelectedListener, IHistoryIndexView {


    @BindView(R.id.rv_history_study_statistics_data)
    RecyclerView mStudyStatisticsRv;
    @BindView(R.id.tv_total_history_study_time)
    TextView mTotalStudyTimeTv;
    @BindView(R.id.iv_history_study_pre_week)
    ImageView mPreWeekIv;
    @BindView(R.id.lc_history_study_chart)
    LineChart mStudyChart;
    @BindView(R.id.iv_history_study_next_week)
    ImageView mNextWeekIv;
    /**
     * Ordered oldest first; element i becomes chart point x = i, so the last element is the one
     * labelled as today.
     */
    private List<DaysStudyTimesBean> daysStudyTimesList;
    private List<StudyDataBean> studyDataList;
    private StudyStatisticsItemAdapter itemAdapter;
    private StudyStatisticsBean statisticsBean;
    /**
     * Both flags are recomputed by updateNavigationState, and each arrow's image and clickability
     * follow them.
     */
    private boolean preWeekEnabled = true;
    private boolean nextWeekEnabled = true;
    /**
     * Fixed when the activity is constructed and sent as the end date of the first request.
     */
    private Date currentDate = new Date();
    /**
     * Date.getYear counts from 1900 and getMonth from 0, so the offsets give the calendar year and
     * a 1-12 month.
     */
    private int currentYear = currentDate.getYear() + 1900;
    private int currentMonth = currentDate.getMonth() + 1;
    /**
     * Set true when a drag gesture ends and cleared at every gesture start, or once the left edge
     * is reached, so onChartTranslate checks the edge at most once per drag.
     */
    private boolean isDragging = false;
    /**
     * -1 means no older-days request is outstanding; otherwise it holds the callback id from
     * getStudyStatistics, which onData and onError match and then reset to -1.
     */
    private int pendingPreWeekRequest = -1;
    /**
     * Compared with the callback id in onData; a match is handled as prepended data, like the
     * previous-week case.
     */
    private int pendingNextWeekRequest = -1;

    @Override
    protected BasePresenter createPresenter() {


        return newPresenter();
    }

    /**
     * The activity is wrapped in a WeakReferenceContext and also passed as the view callback; the
     * casts of presenter to HistoryIndexPresent elsewhere depend on this being the presenter
     * created here.
     */
    protected HistoryIndexPresent newPresenter() {
        return new HistoryIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initViews() {

        // Issues the first request before the adapter exists, and handleStatistics calls
        // itemAdapter, so the response must arrive after the adapter is assigned below.
        initLists();
        setupChart();
        itemAdapter = new StudyStatisticsItemAdapter(this, studyDataList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mStudyStatisticsRv.setLayoutManager(gridLayoutManager);
        // Spacing values are given in dp and converted to pixels for the current screen density.
        mStudyStatisticsRv.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(this, 8f), DensityUtils.dp2px(this, 4f), DensityUtils.dp2px(this, 4f)));
        mStudyStatisticsRv.setAdapter(itemAdapter);
        
        // Only gesture end and translate do any work; the other callbacks are required by the
        // interface and left empty.
        mStudyChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // 图表手势开始
                isDragging = false;
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                int highestVisibleX = (int) mStudyChart.getHighestVisibleX();
                int lowestVisibleX = (int) mStudyChart.getLowestVisibleX();

                // Only a finished drag can trigger loading older days; every other gesture just
                // refreshes the arrows below.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    isDragging = true;
                    // The visible x is cut to an int, so a left edge at 0.4 counts as index 0 and
                    // matches an x minimum of 0.
                    if (lowestVisibleX == mStudyChart.getXChartMin()) {   /* 第一条数据  */
                        isDragging = false;
                        LineDataSet lineDataSet = (LineDataSet) ((LineData) mStudyChart.getData()).getDataSetByIndex(0);
                        if (lineDataSet != null) {
                            ArrayList<Entry> datePoints = (ArrayList<Entry>) lineDataSet.getValues();
                            if (datePoints != null) {
                                // Each entry's data holds its statTime string, set in updateChart;
                                // because entries use x = i, the visible index is also the list
                                // index.
                                String dateStr = (String) datePoints.get(lowestVisibleX).getData();
                                Date date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
                                // Date normalises the day, so subtracting one from the 1st of a
                                // month gives the last day of the month before.
                                date.setDate(date.getDate() - 1);
                                String nextDateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
                                Date firstDate = DateUtils.parseDate(BasicConfigStore.getInstance(StudyStatisticsActivity.this).getRegisterTime(), "yyyy-MM-dd");
                                // Stops paging back past the registration day; if the register
                                // time fails to parse, nothing is requested.
                                if (firstDate != null && firstDate.getTime() <= date.getTime()) {
                                    // Allows only one older-days request at a time and none when
                                    // logged out; the returned id lets onData tell this response
                                    // apart.
                                    if (pendingPreWeekRequest == -1 && BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                                        pendingPreWeekRequest = ((HistoryIndexPresent) presenter).getStudyStatistics(nextDateStr);
                                    }
                                }
                            }
                        }
                    }
                }
                updateNavigationState();
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float distanceX, float distanceY) {
                // isDragging is reset at each gesture start, so this runs only for translate
                // events that arrive after a drag has ended and before the next gesture starts.
                if (isDragging) {
                    int highestVisibleX = (int) mStudyChart.getHighestVisibleX();
                    int lowestVisibleX = (int) mStudyChart.getLowestVisibleX();
                    if (lowestVisibleX == mStudyChart.getXChartMin()) {   /* 第一条数据  */
                        // Cleared before requesting so later translate events do not repeat the
                        // request.
                        isDragging = false;
                        LineDataSet lineDataSet = (LineDataSet) ((LineData) mStudyChart.getData()).getDataSetByIndex(0);
                        if (lineDataSet != null) {
                            ArrayList<Entry> datePoints = (ArrayList<Entry>) lineDataSet.getValues();
                            if (datePoints != null) {
                                String dateStr = (String) datePoints.get(lowestVisibleX).getData();
                                Date date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
                                date.setDate(date.getDate() - 1);
                                String nextDateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
                                Date firstDate = DateUtils.parseDate(BasicConfigStore.getInstance(StudyStatisticsActivity.this).getRegisterTime(), "yyyy-MM-dd");
                                if (firstDate != null && firstDate.getTime() <= date.getTime()) {
                                    if (pendingPreWeekRequest == -1 && BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                                        pendingPreWeekRequest = ((HistoryIndexPresent) presenter).getStudyStatistics(nextDateStr);
                                    }
                                }
                            }
                        }
                    }
                    updateNavigationState();
                }
            }
        });

    }


    /**
     * Invalidates the chart, then enables the next arrow while the visible right edge is short of
     * the last point, and the previous arrow while the left edge is past the first. For example,
     * with 14 points and 7 to 13 visible, 13 is not less than 13, so next is disabled, and 7 is
     * greater than 0, so previous is enabled.
     */
    private void updateNavigationState() {
        mStudyChart.invalidate();
        int highestVisibleX = (int) mStudyChart.getHighestVisibleX();
        int lowestVisibleX = (int) mStudyChart.getLowestVisibleX();

        float xChartMax = mStudyChart.getXChartMax();
        float chartMin = mStudyChart.getXChartMin();
        if (highestVisibleX < mStudyChart.getXChartMax()) {
            nextWeekEnabled = true;
        } else {
            nextWeekEnabled = false;
        }

        if (lowestVisibleX > mStudyChart.getXChartMin()) {
            preWeekEnabled = true;
        } else {
            preWeekEnabled = false;
        }
        if (preWeekEnabled) {
            mPreWeekIv.setImageResource(R.drawable.app_study_days_pre_light);
            mPreWeekIv.setClickable(true);
        } else {
            mPreWeekIv.setImageResource(R.drawable.app_study_days_pre_gray);
            mPreWeekIv.setClickable(false);
        }
        if (nextWeekEnabled) {
            mNextWeekIv.setImageResource(R.drawable.app_study_days_next_light);
            mNextWeekIv.setClickable(true);
        } else {
            mNextWeekIv.setImageResource(R.drawable.app_study_days_next_gray);
            mNextWeekIv.setClickable(false);
        }
    }

    /**
     * Both lists are created here and then only cleared or filled, so the adapter and the chart
     * keep the same instances.
     */
    private void initLists() {

        daysStudyTimesList = new ArrayList<>();
        studyDataList = new ArrayList<>();
        requestStudyStatistics();
    }

    /**
     * When logged out no request is made and the chart stays empty. The returned id is ignored, so
     * the response never matches pendingPreWeekRequest and replaces the list.
     */
    private void requestStudyStatistics() {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
            ((HistoryIndexPresent) presenter).getStudyStatistics(dateStr);
        }
    }

    /**
     * Dragging is on and scaling is off, so the visible window stays the width set in updateChart.
     * X granularity 1 keeps axis labels on whole indices, which IndexAxisValueFormatter maps to
     * dates.
     */
    private void setupChart() {
        // enable touch gestures
        mStudyChart.setTouchEnabled(true);

        mStudyChart.setOnChartValueSelectedListener(this);

        mStudyChart.setDragEnabled(true);
        mStudyChart.setScaleEnabled(false);

        mStudyChart.getLegend().setEnabled(false);

        mStudyChart.getDescription().setEnabled(false);

        XAxis xAxis = mStudyChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#80FFFFFF"));
        xAxis.setTextSize(10f);
        xAxis.disableAxisLineDashedLine();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mStudyChart.getAxisLeft();
        // The left axis is hidden, but its minimum is still used as the fill baseline in
        // updateChart.
        leftAxis.setEnabled(false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(20f);

        YAxis rightAxis = mStudyChart.getAxisRight();
        rightAxis.setEnabled(false);
        mStudyChart.setDragDecelerationEnabled(false);

        // Extra padding around the plot area: left, top, right, bottom.
        mStudyChart.setExtraOffsets(50f, 16f, 50f, 44f);

        mStudyChart.animateX(1000);

    }

    /**
     * Builds one entry per day with x = index, y = study duration and data = statTime. It labels
     * the last point with the today string and the others as MM.dd. The existing data set is
     * reused if there is one, which keeps its styling; otherwise a styled set is created. When
     * isPre is true it scrolls to the old first point. For example, 7 days before and 7 prepended
     * gives 14 points, and moveViewToX(14 - 7) = 7 keeps the old first day at the left edge.
     */
    private void updateChart(List<DaysStudyTimesBean> daysList, int dayCount, boolean isPre) {
        int pointCount = daysList.size();
        chartPointCount = pointCount;
        ArrayList<Entry> values = new ArrayList<>();
        String[] labels = new String[pointCount];
        for (int i = 0; i < pointCount; i++) {
            // Reads the field, not the parameter; handleStatistics passes the field itself, so
            // both are the same list.
            String statTime = daysStudyTimesList.get(i).getStatTime();
            if (i == (pointCount - 1)) {
                labels[i] = getString(R.string.app_history_study_today_tips);
            } else {
                labels[i] = DateUtils.convertDateFormat(statTime, "yyyy-MM-dd", "MM.dd");
            }
            values.add(new Entry(i, daysStudyTimesList.get(i).getStudyDuration(), daysStudyTimesList.get(i).getStatTime()));
        }

        // When reusing the set, the data set, the data object and then the chart are each
        // notified, so the chart recomputes its x and y ranges for the new values.
        if (mStudyChart.getData() != null &&
                mStudyChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = null;
            set1 = (LineDataSet) mStudyChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            mStudyChart.getData().notifyDataChanged();
            mStudyChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(values, "ListenDays");
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.disableDashedLine();
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(4f);
            set1.setCircleHoleRadius(2f);
            set1.setCircleRadius(6f);
            set1.setCircleHoleColor(Color.parseColor("#FFE14638"));
            set1.setDrawCircles(true);
            set1.setValueTextSize(10f);
            set1.setValueTextColor(Color.parseColor("#80FFFFFF"));
            set1.setDrawFilled(true);
            // The area under the line is filled down to the left axis minimum, not to zero.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mStudyChart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.app_history_statistics_line_bg);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#00FFFFFF"));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mStudyChart.setData(data);

        }

        // Called after the data is in place on every update, so at most six x units, which is
        // seven points, are visible at once.
        mStudyChart.setVisibleXRangeMaximum(6);
        ((DefaultValueFormatter) mStudyChart.getDefaultValueFormatter()).setup(0);
        mStudyChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        if (isPre) {
            mStudyChart.moveViewToX((float) (daysList.size() - dayCount));
            mPreWeekIv.setImageResource(R.drawable.app_study_days_pre_light);
            mPreWeekIv.setClickable(true);
        } else {
            // The chart limits how far the view can move, so moving to the last index scrolls as
            // far right as possible and shows the newest days.
            mStudyChart.moveViewToX((float) (daysList.size() - 1));
            mNextWeekIv.setImageResource(R.drawable.app_study_days_next_gray);
            mNextWeekIv.setClickable(false);
        }

        mStudyChart.invalidate();
    }


    @Override
    protected int getLayoutId() {

        return R.layout.app_activity_history_study_statistics;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_history_study_statistics_title);
    }

    @Override
    public void attachPresenter(HistoryIndexPresent present) {
        // Forwards to bindPresenter, which has an empty body.
        bindPresenter(present);
    }

    public void bindPresenter(HistoryIndexPresent presenter) {

    }

    public void onRequestStart(EHistoryApiAction action) {

    }

    public void onData(EHistoryApiAction action, Object result, int callback) {
        // The pending id is compared before it is reset, and it is cleared even when the result is
        // null, so a later edge check can request again. For example, with pendingPreWeekRequest =
        // 5, callback 5 prepends and any other callback replaces the list.
        boolean isPreWeek = callback == pendingPreWeekRequest;
        if (isPreWeek) {
            pendingPreWeekRequest = -1;
        }
        if (null != result) {

            switch (action) {


                case GET_STUDY_STATISTICS:
                    StudyStatisticsBean bean = (StudyStatisticsBean) result;
                    if (isPreWeek) {
                        handleStatistics(bean, true);
                    } else if (callback == pendingNextWeekRequest) {
                        handleStatistics(bean, true);
                    } else {
                        handleStatistics(bean, false);
                    }
                    break;

                default:
                    break;

            }

        }
    }

    /**
     * dayCount is taken before the list changes, so updateChart can scroll to the old first point.
     * A null or empty list leaves the days unchanged, but the chart is still redrawn; with isPre
     * that moves the view to size minus size, which is 0. The total text and the item grid change
     * only when the response has values for them.
     */
    private void handleStatistics(StudyStatisticsBean data, boolean isPre) {
        if (null == data) {
            return;
        }
        statisticsBean = data;

        List<DaysStudyTimesBean> list = data.getStatisticsList();
        int dayCount = daysStudyTimesList.size();
        if (list != null && list.size() > 0) {
            if (isPre) {
                daysStudyTimesList.addAll(0, list);
            } else {
                daysStudyTimesList.clear();
                daysStudyTimesList.addAll(list);
            }
        }
        updateChart(daysStudyTimesList, dayCount, isPre);

        String totalStudyTime = data.getTotalDuration();
        if (!TextUtils.isEmpty(totalStudyTime)) {
            mTotalStudyTimeTv.setText(totalStudyTime);
        }
        List<StudyDataBean> studyDataBeanList = data.getUserLearnDataVoList();
        if (studyDataBeanList != null && studyDataBeanList.size() > 0) {
            studyDataList.clear();
            studyDataList.addAll(studyDataBeanList);
        }
        // The adapter was built on studyDataList, so notifying it shows the replaced items.
        itemAdapter.notifyDataSetChanged();
    }

    public void onError(EHistoryApiAction action, int statuCode, String message, Object errtag, int callback) {
        QCLog.error("action:" + action + " code:" + statuCode + " message:" + message);
        // Clearing the pending id after a failure lets the next edge check or arrow tap try again.
        if (callback == pendingPreWeekRequest) {
            pendingPreWeekRequest = -1;
        }
        switch (action) {
            case GET_STUDY_STATISTICS:
                break;
        }

    }

    public void onComplete(EHistoryApiAction action) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and the arrow click handling through the generated binding
        // class.
        ButterKnife.bind(this);
    }

    /**
     * Set by updateChart to the number of chart points; -1 until the first update.
     */
    private int chartPointCount = -1;

    /**
     * The previous arrow pages back seven points, or, when the first point is already at the left
     * edge, requests older days the same way the drag handlers do. The next arrow pages forward
     * seven points while the right edge is short of the last point. For example, a left edge at 10
     * moves to 3.
     */
    @OnClick({R.id.iv_history_study_pre_week, R.id.iv_history_study_next_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history_study_pre_week:
                // Set here, but updateNavigationState below recomputes it from the visible range.
                nextWeekEnabled = true;
                int lowestVisibleX = (int) mStudyChart.getLowestVisibleX();
                if (lowestVisibleX == mStudyChart.getXChartMin()) {
                    LineDataSet lineDataSet = (LineDataSet) ((LineData) mStudyChart.getData()).getDataSetByIndex(0);
                    if (lineDataSet != null) {
                        ArrayList<Entry> datePoints = (ArrayList<Entry>) lineDataSet.getValues();
                        if (datePoints != null) {
                            String dateStr = (String) datePoints.get(lowestVisibleX).getData();
                            Date date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
                            date.setDate(date.getDate() - 1);
                            String nextDateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
                            Date firstDate = DateUtils.parseDate(BasicConfigStore.getInstance(this).getRegisterTime(), "yyyy-MM-dd");
                            if (firstDate != null && firstDate.getTime() <= date.getTime()) {
                                if (pendingPreWeekRequest == -1 && BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                                    pendingPreWeekRequest = ((HistoryIndexPresent) presenter).getStudyStatistics(nextDateStr);
                                }
                            }
                        }
                    }
                } else {
                    mStudyChart.moveViewToX((float) (lowestVisibleX - 7));
                }
                break;
            case R.id.iv_history_study_next_week:
                int highestVisibleX = (int) mStudyChart.getHighestVisibleX();
                int lowestVisibleX1 = (int) mStudyChart.getLowestVisibleX();
                if (highestVisibleX < mStudyChart.getXChartMax()) {
                    // The chart limits the move, so paging near the end stops at the last point.
                    mStudyChart.moveViewToX((float) (lowestVisibleX1 + 7));
                }
                break;
        }

        // Runs after either arrow, even when nothing moved, so both arrows reflect the current
        // range.
        updateNavigationState();
    }


    /**
     * Required by OnChartValueSelectedListener, which setupChart registers; tapping a point has no
     * effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
