/*
 * Shows a list of job names with a check mark on selected ones and reports row clicks by position.
 * The click listener is attached once per holder when it is created and reads the position from
 * the view tag that each bind writes, so a click reports the position from the row's latest bind.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.mine.JobEntity;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.JobViewHolder> {

    /**
     * Read at click time, so it may be set or replaced after rows exist; while it is null, clicks
     * are ignored.
     */
    private OnItemClickListener itemClickListener;
    private List<JobEntity> jobs;
    private LayoutInflater inflater;

    public JobListAdapter(Context context, List<JobEntity> jobs) {
        this.jobs = jobs;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.app_cell_job, parent, false);
        JobViewHolder holder = new JobViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((Integer) itemView.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
        JobEntity entity = jobs.get(position);
        holder.itemView.setTag(position);
        holder.nameView.setText(entity.getName());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row text does not shift
        // when the selection changes.
        holder.selectView.setVisibility(entity.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is then never reached.
        return jobs == null ? 0 : jobs.size();
    }

    public static class JobViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectView;

        public JobViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_job);
            selectView = itemView.findViewById(R.id.iv_select);
        }

    }
}
