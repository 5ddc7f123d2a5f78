/*
 * Binds StoreAnalysisActivity's eight @BindView fields with ButterKnife. The constructor looks up
 * each required view in source, checks that it has the field's type, and assigns it to the
 * activity, and unbind nulls the same fields. No listeners are attached here; the activity sets
 * its own click listeners in onCreate.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.syritra.yiban.R;

public class StoreAnalysisActivity_ViewBinding implements Unbinder {
    private StoreAnalysisActivity target;

    @UiThread
    public StoreAnalysisActivity_ViewBinding(StoreAnalysisActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout
        // mismatch surfaces when the activity binds rather than at first use.
        target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tvTotalRevenue'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.store_chart, "field 'lineChart'", LineChart.class);
        target.tvQueryDate = Utils.findRequiredViewAsType(source, R.id.tv_query_date, "field 'tvQueryDate'", TextView.class);
        target.rvMonthCourse = Utils.findRequiredViewAsType(source, R.id.rv_month_course, "field 'rvMonthCourse'", RecyclerView.class);
        target.llCourseEmpty = Utils.findRequiredViewAsType(source, R.id.ll_course_empty, "field 'llCourseEmpty'", LinearLayout.class);
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_to_invite, "field 'tvInvite'", TextView.class);
        target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_to_business, "field 'tvBusiness'", TextView.class);
        target.clCourseBar = Utils.findRequiredViewAsType(source, R.id.cl_course_bar, "field 'clCourseBar'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreAnalysisActivity target = this.target;
        // Calling unbind twice throws; once it has run, the activity's views are null, which is
        // what StoreAnalysisActivity.showRevenue checks lineChart against.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalRevenue = null;
        target.lineChart = null;
        target.tvQueryDate = null;
        target.rvMonthCourse = null;
        target.llCourseEmpty = null;
        target.tvInvite = null;
        target.tvBusiness = null;
        target.clCourseBar = null;
    }
}
