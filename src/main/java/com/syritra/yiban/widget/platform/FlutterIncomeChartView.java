/*
 * Hosts an MPAndroidChart line chart of monthly revenue inside a Flutter platform view. The
 * constructor builds the chart hidden and applies fixed axis and gesture styling. updateData then
 * shows the chart and either replaces the month list or inserts a page at its front, and
 * renderChart turns the whole list into indexed entries and month labels. The chart and the
 * accumulated list persist across calls, so the single data set created on the first render is
 * refilled in place afterwards. After a page is inserted, the viewport is moved to keep the same
 * months in view.
 */
package com.syritra.yiban.widget.platform;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.mine.StoreChartBean;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlutterIncomeChartView implements PlatformView, OnChartValueSelectedListener {

    /**
     * Created once in the constructor and returned by getView, so Flutter shows this same instance
     * for the view's whole lifetime.
     */
    private LineChart chart;
    /**
     * Accumulated months in chart order: paged loads insert at index 0 and full loads replace the
     * contents, so each entry's x position always equals its index here.
     */
    private List<StoreChartBean.MonthRevenueVoListBean> revenueList = new ArrayList<>();

    public FlutterIncomeChartView(Context context, BinaryMessenger messenger,
                                  int id, Map<String, Object> map) {
        chart = new LineChart(context);
        // Stays hidden until updateData supplies data, so no empty chart shows before the first
        // load.
        chart.setVisibility(View.INVISIBLE);
        initChart();
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // 图表背景色
        chart.setBackgroundColor(Color.WHITE);
        // 支持触控手势
        chart.setTouchEnabled(true);
        // 显示选取值，滑动图表时触发
        chart.setOnChartValueSelectedListener(this);
        // 允许拖拽
        chart.setDragEnabled(true);
        // 不允许缩放
        chart.setScaleEnabled(false);
        // 折线图例 标签 设置
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        // 隐藏描述
        Description desc = chart.getDescription();
        desc.setEnabled(false);

        // x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);//不显示X坐标上的刻度线
        xAxis.setDrawAxisLine(false);//是否绘制X坐标轴的轴线
        xAxis.setGranularityEnabled(true);
        // With granularity on, this caps the axis at about six labels, matching the six-entry
        // visible window that renderChart sets.
        xAxis.setLabelCount(6);
        xAxis.setTextColor(Color.parseColor("#FF888888"));//设置X轴标签的颜色
        xAxis.setTextSize(10f);//设置X轴标签的字体大小
        xAxis.disableAxisLineDashedLine();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的显示位置

        // 第一个Y轴（左侧Y轴）
        YAxis leftAxis = chart.getAxisLeft();
        // Line width and dash lengths are converted from dp so they look the same at every screen
        // density.
        leftAxis.setAxisLineWidth((float) DensityUtils.dp2px(AppApplication.getApp(), 1.0F));//Y轴线宽度
        leftAxis.setAxisLineColor(Color.parseColor("#FFEBEBEB"));//设置Y轴线的颜色
        leftAxis.setDrawGridLines(false);//是否绘制Y轴上的刻度线
        // Adds 20 percent headroom above the largest value and below the smallest, keeping the
        // thick line and its circles off the chart edges.
        leftAxis.setSpaceTop(20f);
        leftAxis.setTextColor(Color.parseColor("#FF888888"));//设置Y轴坐标值的颜色
        leftAxis.setSpaceBottom(20f);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setYOffset(8.0F);
        leftAxis.enableGridDashedLine(DensityUtils.dp2px(AppApplication.getApp(), 3.0F),
                DensityUtils.dp2px(AppApplication.getApp(), 6.0F), 0f);


        // 第二个Y轴（右侧Y轴，默认有）
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // 关闭拖拽后的惯性滑动
        chart.setDragDecelerationEnabled(false);
        chart.setExtraRightOffset(20.0F);
    }

    @Override
    public View getView() {
        return chart;
    }

    @Override
    public void dispose() {

    }

    /**
     * Entry point for new data: isMore false replaces the list and isMore true inserts the page at
     * the front. The size is captured before the list changes so renderChart can work out how many
     * months were added.
     */
    public void updateData(StoreChartBean item, boolean isMore) {
        if (item == null) {
            return;
        }

        if (chart == null) {
            return;
        }

        List<StoreChartBean.MonthRevenueVoListBean> monthRevenueVoList = item.getMonthRevenueVoList();
        chart.setVisibility(View.VISIBLE);
        int before = revenueList.size();
        if (isMore) {
            // Inserting at the front shifts every existing month right by the page size, so
            // renderChart must rebuild all entries and labels rather than append.
            this.revenueList.addAll(0, monthRevenueVoList);
        } else {
            revenueList.clear();
            this.revenueList.addAll(monthRevenueVoList);
        }
        renderChart(revenueList, before, isMore);
    }

    /**
     * Rebuilds everything from the full list on each call: month i becomes Entry(i, revenue) and
     * label i, so x is a plain index that the IndexAxisValueFormatter maps back to the yyyy-MM
     * string.
     */
    private void renderChart(List<StoreChartBean.MonthRevenueVoListBean> monthRevenues, int before, boolean isMore) {
        int size = monthRevenues.size();
        ArrayList<Entry> yVals = new ArrayList<>();
        String[] monthArr = new String[size];
        for (int i = 0; i < size; i++) {
            // saleMonth holds seconds, so it is scaled to milliseconds before formatting.
            monthArr[i] = DateUtils.formatMillisWithZone(monthRevenues.get(i).getSaleMonth() * 1000L, "yyyy-MM-dd", "yyyy-MM");
            yVals.add(new Entry(i, Float.valueOf(monthRevenues.get(i).getRevenue()).floatValue()));
        }

        LineDataSet listenDaysLineDataSet;
        // After the first render, the existing data set is reused and only its values are swapped.
        // The three notify calls recompute the data set, the chart data and the chart bounds in
        // that order; without them the axes would keep the old ranges.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            listenDaysLineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            listenDaysLineDataSet.setValues(yVals);
            // 刷新
            listenDaysLineDataSet.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // 创建LineDataSet对象（一条可连成线的Entry集合）
            listenDaysLineDataSet = new LineDataSet(yVals, "ListenDays");
            // 是否显示图表值
            listenDaysLineDataSet.setDrawValues(false);
            // 区间段曲线模式（平滑，贝塞尔曲线）
            listenDaysLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //虚线设置
            listenDaysLineDataSet.disableDashedLine();

            // 折线颜色
            listenDaysLineDataSet.setColor(Color.parseColor("#FFBF9668"));
            listenDaysLineDataSet.setCircleColor(Color.parseColor("#FFBF9668"));
            // 折线宽
            listenDaysLineDataSet.setLineWidth(4f);
            listenDaysLineDataSet.setCircleHoleRadius(2f);
            // 折线图圆圈直径
            listenDaysLineDataSet.setCircleRadius(6f);

            //折线圆点空心颜色
            listenDaysLineDataSet.setCircleHoleColor(Color.WHITE);
            // 是否显示折线图的圆点
            listenDaysLineDataSet.setDrawCircles(true);

            //设置折线图上文字大小
            listenDaysLineDataSet.setValueTextSize(10f);
            //设置折线图上文字颜色
            listenDaysLineDataSet.setValueTextColor(Color.parseColor("#FF888888"));
            // 是否填充
            listenDaysLineDataSet.setDrawFilled(true);
            // 填充区域以左侧Y轴的最小值为下边界
            listenDaysLineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum rather than to zero, so the
                    // shaded area ends at the chart floor even when the axis does not start at 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            // Drawable fills need API 18, so older devices fall back to a translucent solid colour
            // in the line's hue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //绘制渐变颜色
                listenDaysLineDataSet.setFillDrawable(ContextCompat.getDrawable(AppApplication.getApp(),
                        R.drawable.app_store_statistics_line_bg));
            } else {
                listenDaysLineDataSet.setFillColor(Color.parseColor("#70BF9668"));
            }

            // 保存LineDataSet集合
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // 添加到图表的数据集
            dataSets.add(listenDaysLineDataSet);
            // 创建一个数据集的数据对象
            LineData lineData = new LineData(dataSets);
            // 设置所有图表数据
            chart.setData(lineData);
        }
        // 设置图表中一屏可显示的最大X范围
        chart.setVisibleXRangeMaximum(6.0F);
        //设置小数点显示方式
        ((DefaultValueFormatter) chart.getDefaultValueFormatter()).setup(0);
        // Labels are replaced on every render because inserting months changes which month each
        // index refers to.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(monthArr));
        if (isMore) {
            // After an insert, size minus before is the number of new months, which is also the
            // index where the previously first month now sits. For example, 12 existing months
            // plus 6 older ones give size 18, and the view moves to x 6, so the user keeps seeing
            // the same months.
            chart.moveViewToX((float) (monthRevenues.size() - before));
        } else {
            //滚动到指定位置Entry（从0开始）
            chart.moveViewToX((float) (monthRevenues.size() - 1));
        }
        // Forces a redraw so the new data, labels and viewport take effect together.
        chart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
