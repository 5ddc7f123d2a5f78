/*
 * Opens store analysis through the Flutter data center's pushNativeRoute call and checks the
 * revenue card and the line chart against the stub server's figures. It then changes the month
 * with the date picker and checks that the total and the course list follow it. wheels walks the
 * dialog's view tree depth-first, so it collects the picker's NumberPicker wheels in layout order.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.github.mikephil.charting.charts.LineChart;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.flutter.FlutterBaseActivity;
import com.syritra.yiban.ui.activity.mine.StoreAnalysisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Store analysis, opened from the Flutter data viewer's "dataAnalysis" route. */
@RunWith(RobolectricTestRunner.class)
public class StoreAnalysisTest {

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void revenueChartHoldsTheServersValuesAndMonthCoursesFollowTheDate() throws Exception {
        Screens.login(10001);
        FlutterBaseActivity page = FlutterScreensTest.dataCenter();
        Screens.drain(page);
        Dart.call(page, "navigator", "pushNativeRoute", "route", "dataAnalysis");
        Activity store = Screens.next(page);
        assertTrue(store instanceof StoreAnalysisActivity);

        LineChart chart = store.findViewById(R.id.store_chart);
        Mine.waitFor(() -> Mine.shows(store, "￥1094.00") && chart.getData() != null && Mine.shows(store, "商学院课程"));
        // Six points in the chart, and the one at index 5 must be 398 + 99 = 497.
        assertEquals(6, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(398 + 99, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.01);
        assertTrue(Mine.shows(store, "￥398.00"));

        LocalDate earlier = LocalDate.now().minusDays(40);
        store.findViewById(R.id.tv_query_date).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first wheel found sets the year and the second sets the month, matching their order
        // in the layout.
        wheels(store.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(earlier.getYear());
        wheels.get(1).setValue(earlier.getMonthValue());
        Mine.clickText(store, "确定");
        // The earlier month totals 597 and has no business school course row, which shows the list
        // was reloaded for that month.
        Mine.waitFor(() -> Mine.shows(store, "￥597.00"));
        assertFalse(Mine.shows(store, "商学院课程"));
        assertTrue(Mine.shows(store, "统计月份：" + earlier.getYear() + "年" + earlier.getMonthValue() + "月"));
    }
}
