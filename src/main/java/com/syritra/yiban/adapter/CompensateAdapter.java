/*
 * RecyclerView adapter that lists stored CompensateData records as labeled text rows. Each row
 * shows the book and chapter names and ids, the formatted creation time, the reading time in
 * seconds, the primary and verify keys, a 1-based row number and a submission status. The status
 * is colored by whether the record's status code is 0.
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
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.db.bean.CompensateData;

import java.util.List;

public class CompensateAdapter extends RecyclerView.Adapter {

    private List<CompensateData> records;
    private LayoutInflater inflater;

    public CompensateAdapter(Context context, List<CompensateData> data) {
        this.records = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public CompensateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.app_activity_compensate_list_item_layout, parent, false);
        CompensateViewHolder holder = new CompensateViewHolder(view);
        return holder;
    }

    public void bindItemViewHolder(@NonNull CompensateViewHolder holder, int position) {
        // The records list is held by reference, so a caller that changes it must notify the
        // adapter itself.
        CompensateData data = records.get(position);
        holder.bookName.setText("书籍名：" + data.getBookName());
        holder.chapterName.setText("章节名：" + data.getChapterName());
        holder.bookId.setText("书籍：" + data.getBookId());
        holder.chapterId.setText("章节：" + data.getChapterId());
        // The creation time is treated as epoch milliseconds and rendered with a 24-hour,
        // second-precision pattern.
        holder.createTime.setText("时间：" + DateUtils.formatMillis(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.studyTime.setText("时长：" + data.getReadingTime()+"s");
        holder.userId.setText("用户：" + data.getPrimaryKey());
        holder.verifyCode.setText("校验：" + data.getVerifyKey());
        // Rows are numbered from 1, so position 0 shows "#1".
        holder.indexView.setText("#" + (position + 1));
        // Only a status of exactly 0 counts as not submitted and is drawn in opaque red (ARGB
        // 0xFFFF0000). Every other value is shown as submitted, in opaque green.
        if (data.getStatus() == 0) {
            holder.statusView.setText("未提交");
            holder.statusView.setTextColor(0xFFFF0000);
        }else {
            holder.statusView.setText("已提交");
            holder.statusView.setTextColor(0xFF00FF00);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindItemViewHolder((CompensateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null record list shows as empty instead of throwing.
        return records == null ? 0 : records.size();
    }

    /**
     * The fields are private, but the enclosing adapter can still set them because this is a
     * nested class.
     */
    public static class CompensateViewHolder extends RecyclerView.ViewHolder {
        private TextView bookName;
        private TextView chapterName;
        private TextView bookId;
        private TextView chapterId;
        private TextView createTime;
        private TextView studyTime;
        private TextView userId;
        private TextView verifyCode;
        private TextView indexView;
        private TextView statusView;

        public CompensateViewHolder(@NonNull View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.tv_book_name);
            chapterName = itemView.findViewById(R.id.tv_chapter_name);
            bookId = itemView.findViewById(R.id.tv_book_id);
            chapterId = itemView.findViewById(R.id.tv_chapter_id);
            createTime = itemView.findViewById(R.id.tv_create_time);
            studyTime = itemView.findViewById(R.id.tv_study_time);
            userId = itemView.findViewById(R.id.tv_user_id);
            verifyCode = itemView.findViewById(R.id.tv_verify_code);
            indexView = itemView.findViewById(R.id.tv_no);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

}
