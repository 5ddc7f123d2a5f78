/*
 * Lists a month's courses with name, order count and revenue. Rows are inflated from one layout
 * through a LayoutInflater made once from the context. Each holder looks up its three TextViews
 * when it is created, and binding only sets their text from the MonthCourseBean at that position.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.mine.MonthCourseBean;

import java.util.List;

public class StoreMonthCourseAdapter extends RecyclerView.Adapter {

    private List<MonthCourseBean> courses;
    private LayoutInflater inflater;

    public StoreMonthCourseAdapter(Context context, List<MonthCourseBean> list) {
        this.courses = list;
        // The inflater is kept, so the context itself is not stored.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MonthCourseViewHolder viewHolder = (MonthCourseViewHolder) holder;
        bindCourseViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }

    @NonNull
    public MonthCourseViewHolder createCourseViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.app_activity_store_month_course_item, parent, false);
        MonthCourseViewHolder holder = new MonthCourseViewHolder(convertView);
        return holder;
    }

    public void bindCourseViewHolder(@NonNull MonthCourseViewHolder holder, int position) {
        // The list is read without a null check; getItemCount returns 0 for null, so no rows are
        // bound then.
        MonthCourseBean bean = courses.get(position);
        holder.courseName.setText(bean.getCourseName());
        // The order number is shown in its decimal string form.
        holder.saleCount.setText(String.valueOf(bean.getOrderNum()));
        // The revenue is placed after the yen sign through %s. For example, a revenue of 12.5
        // shows "￥12.5", and a null revenue shows "￥null".
        holder.revenue.setText(String.format("￥%s", bean.getRevenue()));
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class MonthCourseViewHolder extends RecyclerView.ViewHolder {
        private TextView courseName;
        private TextView saleCount;
        private TextView revenue;

        public MonthCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.tv_course_name);
            saleCount = itemView.findViewById(R.id.tv_sale_count);
            revenue = itemView.findViewById(R.id.tv_course_revenue);
        }
    }
}
