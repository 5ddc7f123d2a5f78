/*
 * Shows a store's revenue chart and its monthly courses. On creation it styles the line chart,
 * attaches a non-scrolling course list, and asks the MineIndexPresent presenter for the revenue
 * series and for the current month's courses. Results come back through onData, which sends the
 * revenue bean to showRevenue and updateChart, and the course list to showMonthCourses. Both copy
 * the data into the activity's own lists before refreshing the chart or the adapter. Tapping the
 * date label opens a year-month picker whose choice reloads only the course list and relabels the
 * month, while the revenue chart is loaded once.
 */
package com.syritra.yiban.ui.activity.mine;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.StoreMonthCourseAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPActivity;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.mine.MonthCourseBean;
import com.syritra.yiban.entity.mine.StoreChartBean;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.CustomMPLineChartMarkerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreAnalysisActivity extends BaseMVPActivity implements OnChartValueSelectedListener, IMineIndexView {
    @BindView(R.id.tv_total_revenue)
    TextView tvTotalRevenue;
    @BindView(R.id.store_chart)
    LineChart lineChart;
    @BindView(R.id.tv_query_date)
    TextView tvQueryDate;
    @BindView(R.id.rv_month_course)
    RecyclerView rvMonthCourse;
    @BindView(R.id.ll_course_empty)
    LinearLayout llCourseEmpty;
    @BindView(R.id.tv_to_invite)
    TextView tvInvite;
    @BindView(R.id.tv_to_business)
    TextView tvBusiness;
    @BindView(R.id.cl_course_bar)
    ConstraintLayout clCourseBar;

    /**
     * Built lazily on the first tap of the date label and reused for every later tap.
     */
    private TimePickerView timePicker;
    private StoreMonthCourseAdapter monthCourseAdapter;
    /**
     * Passed unchanged to both presenter loads in onCreate and to the reload in the picker.
     */
    private final int defaultMode = 1;

    /**
     * Owned by the activity; showRevenue replaces its contents wholesale on each response.
     */
    private List<StoreChartBean.MonthRevenueVoListBean> revenueList = new ArrayList<>();
    /**
     * Passed to monthCourseAdapter at creation; showMonthCourses refills this same object and then
     * notifies the adapter.
     */
    private List<MonthCourseBean> courseList = new ArrayList<>();

    @Override
    public void attachPresenter(MineIndexPresent present) {
        attachPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built here with a weak-reference context and this activity as its view;
        // the casts to MineIndexPresent in onCreate and in the picker rely on it.
        return createHeader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_store_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initChart and the list setup dereference the @BindView fields, so they come after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        initChart();
        monthCourseAdapter = new StoreMonthCourseAdapter(this, courseList);
        // Vertical scrolling is switched off, so the course list never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMonthCourse.setLayoutManager(layoutManager);
        rvMonthCourse.setAdapter(monthCourseAdapter);
        ((MineIndexPresent) presenter).loadRevenueList(defaultMode);
        //统计当月
        ((MineIndexPresent) presenter).loadMonthCourseList(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"), defaultMode);
        // The label uses year plus unpadded month (pattern M), while the query above sends a full
        // yyyy-MM-dd date.
        tvQueryDate.setText(String.format("统计月份：%s", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年M月")));
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openInvite(StoreAnalysisActivity.this, "店铺分析");
            }
        });
        tvBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCommercialCollege(StoreAnalysisActivity.this);
            }
        });
        tvQueryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    /**
     * 初始化图表数据
     */
    private void initChart() {
        //线条图表视图
        lineChart.setBackgroundColor(Color.WHITE);
        // Touch and drag are on but scaling is off, so users pan along the months at a fixed zoom;
        // with drag deceleration disabled below, panning stops when the finger lifts.
        lineChart.setTouchEnabled(true);
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(true);
        // Five labels, the same count as the five-unit visible x range set in updateChart.
        xAxis.setLabelCount(5);
        xAxis.setTextColor(Color.parseColor("#FF888888"));
        xAxis.setTextSize(10f);
        xAxis.disableAxisLineDashedLine();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisLineWidth((float) DensityUtils.dp2px(AppApplication.getApp(), 1f));
        leftAxis.setAxisLineColor(Color.parseColor("#FFEBEBEB"));
        leftAxis.setDrawGridLines(false);
        // 20 percent of the value range is added above and below the data, so the bezier curve and
        // its point circles are not clipped at the axis limits.
        leftAxis.setSpaceTop(20f);
        leftAxis.setTextColor(Color.parseColor("#FF888888"));
        leftAxis.setSpaceBottom(20f);
        leftAxis.setGranularityEnabled(true);

        leftAxis.setYOffset(10f);
        leftAxis.enableGridDashedLine(DensityUtils.dp2px(AppApplication.getApp(), 3f), DensityUtils.dp2px(AppApplication.getApp(), 6f), 0f);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // 设置figure 标签信息视图
        CustomMPLineChartMarkerView chartMarkerView = new CustomMPLineChartMarkerView(this);
        chartMarkerView.setChartView(lineChart);
        lineChart.setMarker(chartMarkerView);

        lineChart.setDragDecelerationEnabled(false);
        lineChart.setExtraRightOffset(20f);
        lineChart.animateX(1000);
    }

    @Override protected String getHeaderTitle() {
        return getString(R.string.app_mine_store_analysis);
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        // The first call builds the picker; the cancel and finish handlers below read the
        // timePicker field, which is assigned by the time a user can tap them.
        if (null == timePicker) {
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    ((MineIndexPresent) presenter).loadMonthCourseList(DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd"), defaultMode);
                    tvQueryDate.setText(String.format("统计月份：%s", DateUtils.formatMillis(date.getTime(), "yyyy年M月")));
                }
            }).setLayoutRes(R.layout.app_activity_store_custom_pickerview, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timePicker.dismiss();
                        }
                    });
                    v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData makes the picker report its current wheels to
                            // onTimeSelect above; dismiss follows, so the reload and relabel
                            // happen before the dialog closes.
                            timePicker.returnData();
                            timePicker.dismiss();
                        }
                    });
                }
            }).setType(new boolean[]{true, true, false, false, false, false}).setLineSpacingMultiplier(2f).setContentTextSize(16).setDividerColor(0).build();
        }
        timePicker.show();
    }


    /**
     * Presenter callback: the action decides which UI update runs, and the instanceof checks drop
     * responses of an unexpected type, including null; error is not read here.
     */
    public void onData(EMineApiAction action, Object o, int error) {
        switch (action) {
            case GET_REVENUE_LIST:
                if (o instanceof StoreChartBean) {
                    showRevenue((StoreChartBean) o);
                }
                break;
            case GET_MONTH_COURSE_LIST:
                if (o instanceof List) {
                    showMonthCourses((List<MonthCourseBean>) o);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新营收
     */
    public void showRevenue(StoreChartBean revenue) {
        // lineChart is null once the view binding is undone, so a response arriving after that
        // returns here without touching views.
        if (null == revenue) return;
        if (null == lineChart) {
            return;
        }
        tvTotalRevenue.setText(String.format("￥%s", revenue.getTotalRevenue()));
        List<StoreChartBean.MonthRevenueVoListBean> list = revenue.getMonthRevenueVoList();
        lineChart.setVisibility(View.VISIBLE);
        revenueList.clear();
        // Clearing before addAll replaces the series instead of appending, so repeated loads never
        // duplicate months.
        revenueList.addAll(list);
        updateChart(revenueList);
    }

    /**
     * 更新图表
     */
    private void updateChart(List<StoreChartBean.MonthRevenueVoListBean> list) {
        // Each month becomes one point at x = its index and one label at the same index; for
        // example, three months give entries at x 0, 1, 2 and labels[0..2], which
        // IndexAxisValueFormatter maps back to yyyy-MM text.
        int size = list.size();
        ArrayList<Entry> values = new ArrayList<>();
        String[] lablesX = new String[size];
        for (int i = 0; i < size; i++) {
            // getSaleMonth is multiplied by 1000 because formatMillis takes milliseconds, so the
            // bean value is treated as seconds.
            lablesX[i] = DateUtils.formatMillis(list.get(i).getSaleMonth() * 1000L, "yyyy-MM");
            values.add(new Entry(i, Float.valueOf(list.get(i).getRevenue())));
        }
        LineDataSet set1;
        // When a dataset already exists, its styling is kept and only the points are swapped,
        // followed by the dataset, data and chart notifications so bounds are recalculated;
        // otherwise a styled dataset is created once.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "ListenDays");
            set1.setDrawValues(false);
            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.disableDashedLine();
            set1.setColor(Color.parseColor("#FFBF9668"));
            set1.setCircleColor(Color.parseColor("#FFBF9668"));
            set1.setLineWidth(4f);
            set1.setCircleHoleRadius(2f);
            set1.setCircleRadius(6f);
            set1.setCircleHoleColor(Color.WHITE);
            set1.setDrawCircles(true);
            set1.setValueTextSize(10f);
            set1.setValueTextColor(Color.parseColor("#FF888888"));
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                // The fill runs down to the left axis minimum, not to zero, so the shaded area
                // reaches the bottom of the padded axis.
                @Override public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                set1.setFillDrawable(ContextCompat.getDrawable(AppApplication.getApp(), R.drawable.app_store_statistics_line_bg));
            } else {
                set1.setFillColor(Color.parseColor("#70BF9668"));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
        // Shows at most 5 x units at once; with 12 months the chart pans, and moveViewToX(size -
        // 1) below puts the latest month, x = 11, in view.
        lineChart.setVisibleXRangeMaximum(5);
        ((DefaultValueFormatter) lineChart.getDefaultValueFormatter()).setup(0);
        // Labels are rebuilt on every update so they stay aligned with the new entry indices.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(lablesX));
        lineChart.moveViewToX((float) (list.size() - 1));
        lineChart.invalidate();

    }

    /**
     * Selection triggers no extra action; the marker set in initChart is what shows the chosen
     * value.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    /**
     * 更新月度课程数据
     */
    private void showMonthCourses(List<MonthCourseBean> monthCourses) {
        // Null and an empty list are treated alike: the header bar and list are hidden and the
        // empty-state layout is shown instead.
        if (null == monthCourses || monthCourses.isEmpty()) {
            clCourseBar.setVisibility(View.GONE);
            rvMonthCourse.setVisibility(View.GONE);
            llCourseEmpty.setVisibility(View.VISIBLE);
            return;
        }
        clCourseBar.setVisibility(View.VISIBLE);
        rvMonthCourse.setVisibility(View.VISIBLE);
        llCourseEmpty.setVisibility(View.GONE);
        // The same list object given to the adapter is refilled, then the adapter is told to
        // redraw all rows.
        courseList.clear();
        courseList.addAll(monthCourses);
        monthCourseAdapter.notifyDataSetChanged();

    }

    public void onRequestStart(EMineApiAction action) {
    }

    /**
     * Errors change nothing on screen, so the previous chart and course list stay as they were.
     */
    public void onError(EMineApiAction action, int type, String msg, Object data, int error) {
    }


    public void onComplete(EMineApiAction action) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void attachPresent(MineIndexPresent presenter) {
    }

    @Override
    public void onNothingSelected() {
    }

    protected MineIndexPresent createHeader() {
        // The activity is wrapped in a WeakReferenceContext before it is handed to the presenter,
        // and this is also passed as the IMineIndexView that receives onData.
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }
}
