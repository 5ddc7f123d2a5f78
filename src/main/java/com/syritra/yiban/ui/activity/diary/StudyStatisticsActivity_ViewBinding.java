/*
 * Connects StudyStatisticsActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's field and gives both week arrows debounced click listeners that
 * call onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.syritra.yiban.ui.activity.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.syritra.yiban.R;

public class StudyStatisticsActivity_ViewBinding implements Unbinder {
    private StudyStatisticsActivity target;

    private View preWeekView;

    private View nextWeekView;

    /**
     * Views are found in source; the required-view lookups fail when an id is missing or has a
     * different type.
     */
    @UiThread
    public StudyStatisticsActivity_ViewBinding(final StudyStatisticsActivity target, View source) {
        this.target = target;

        View view;
        target.mStudyStatisticsRv = Utils.findRequiredViewAsType(source, R.id.rv_history_study_statistics_data, "field 'mStudyStatisticsRv'", RecyclerView.class);
        target.mTotalStudyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_history_study_time, "field 'mTotalStudyTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_history_study_pre_week, "field 'mPreWeekIv' and method 'onViewClicked'");
        target.mPreWeekIv = Utils.castView(view, R.id.iv_history_study_pre_week, "field 'mPreWeekIv'", ImageView.class);
        preWeekView = view;
        // DebouncingOnClickListener passes only the first of several quick taps to onViewClicked,
        // which gets the clicked view so it can tell the two arrows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mStudyChart = Utils.findRequiredViewAsType(source, R.id.lc_history_study_chart, "field 'mStudyChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.iv_history_study_next_week, "field 'mNextWeekIv' and method 'onViewClicked'");
        target.mNextWeekIv = Utils.castView(view, R.id.iv_history_study_next_week, "field 'mNextWeekIv'", ImageView.class);
        nextWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyStatisticsActivity target = this.target;
        // target is set to null on the first call, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStudyStatisticsRv = null;
        target.mTotalStudyTimeTv = null;
        target.mPreWeekIv = null;
        target.mStudyChart = null;
        target.mNextWeekIv = null;

        // The listeners are removed before the stored views are dropped, so neither view keeps a
        // reference to the activity.
        preWeekView.setOnClickListener(null);
        preWeekView = null;
        nextWeekView.setOnClickListener(null);
        nextWeekView = null;
    }
}
