/*
 * Shows a list of courses as rows with a cover, lock state, a studying marker, a title and a star
 * result. onCreateViewHolder inflates a row, and its holder binds the views. onBindViewHolder then
 * reads one course by position and sets each view from it, setting both the shown and hidden
 * states because holders are reused between rows. Row taps go to the listener set with
 * setOnItemClickListener; the click handler reads that field at tap time, so it can be set or
 * replaced after rows are bound.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.commercial.CommercialCourseBean;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.widget.CommercialCourseResultView;

import java.util.List;

public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list gives an item count of zero.
     */
    private List<CommercialCourseBean> beans;
    private OnItemClickListener listener;

    public HomeCategoryListAdapter(Context context, List<CommercialCourseBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.app_activity_commercial_course_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so no bind is requested then; the check keeps
        // the get below from throwing.
        if(beans == null) {
            return;
        }
        CommercialCourseBean bean = beans.get(position);
        // A null entry returns early and leaves the reused row showing whatever it last displayed.
        if(bean == null) {
            return;
        }
        // An empty or null cover URL skips loading, so a reused holder keeps its previous image.
        // Otherwise Glide shows the placeholder until the image arrives.
        if(!TextUtils.isEmpty(bean.getCoverUrl())) {
            Glide.with(context).load(bean.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(holder.mCourseCoverIv);
        }

        int status = bean.getCourseLockStatus();
        // The handler passes the position this row was bound with; with no listener set, a tap
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick2(v, position);
                }
            }
        });
        // Statuses 1, 2 and 3 each set the shape overlay, the wait text and the lock icon. For
        // example, status 2 shows the overlay and the wait text and hides the lock icon. Any other
        // value matches no case and leaves these three views as the reused holder had them.
        switch (status) {
            case 1://已解锁
                if(holder.mCourseShapeIv.getVisibility() != View.GONE) {
                    holder.mCourseShapeIv.setVisibility(View.GONE);
                }
                if(holder.mWaitLockTv.getVisibility() != View.GONE) {
                    holder.mWaitLockTv.setVisibility(View.GONE);
                }
                if(holder.mCourseLockedIv.getVisibility() != View.GONE) {
                    holder.mCourseLockedIv.setVisibility(View.GONE);
                }
                break;
            case 2://待解锁
                if(holder.mCourseShapeIv.getVisibility() != View.VISIBLE) {
                    holder.mCourseShapeIv.setVisibility(View.VISIBLE);
                }
                if(holder.mWaitLockTv.getVisibility() != View.VISIBLE) {
                    holder.mWaitLockTv.setVisibility(View.VISIBLE);
                }
                if(holder.mCourseLockedIv.getVisibility() != View.GONE) {
                    holder.mCourseLockedIv.setVisibility(View.GONE);
                }
                break;
            case 3://已锁定
                if(holder.mCourseShapeIv.getVisibility() != View.VISIBLE) {
                    holder.mCourseShapeIv.setVisibility(View.VISIBLE);
                }
                if(holder.mWaitLockTv.getVisibility() != View.GONE) {
                    holder.mWaitLockTv.setVisibility(View.GONE);
                }
                if(holder.mCourseLockedIv.getVisibility() != View.VISIBLE) {
                    holder.mCourseLockedIv.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Any non-zero value counts as studying, not only 1.
        if(bean.getIsStudying() != 0) {
            if(holder.mCoursePlayingLl.getVisibility() != View.VISIBLE) {
                holder.mCoursePlayingLl.setVisibility(View.VISIBLE);
            }
        }else {
            if(holder.mCoursePlayingLl.getVisibility() != View.GONE) {
                holder.mCoursePlayingLl.setVisibility(View.GONE);
            }
        }

        // An empty or null title leaves the reused holder's previous text in place.
        if(!TextUtils.isEmpty(bean.getTitle())) {
            holder.mCourseTitleTv.setText(bean.getTitle());
        }
        // Stars are set only for status 1. Other statuses use INVISIBLE rather than GONE, so the
        // result view keeps its space in the row.
        if(status != 1) {
            holder.mStudyResult.setVisibility(View.INVISIBLE);
        }else {
            holder.mStudyResult.setVisibility(View.VISIBLE);
            holder.mStudyResult.setStars(bean.getStar());
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row views are assigned by ButterKnife when the holder is built; the fields are not private
     * so the binding class can write them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.riv_commercial_course_blogger_img)
        RoundImageView mCourseCoverIv;
        @BindView(R.id.riv_commercial_course_shape)
        RoundImageView mCourseShapeIv;
        @BindView(R.id.tv_commercial_course_wait_lock)
        TextView mWaitLockTv;
        @BindView(R.id.v_commercial_course_locked)
        ImageView mCourseLockedIv;
        @BindView(R.id.ll_app_course_play_status)
        LinearLayout mCoursePlayingLl;
        @BindView(R.id.tv_app_course_title)
        TextView mCourseTitleTv;
        @BindView(R.id.ccrv_course_result_display)
        CommercialCourseResultView mStudyResult;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
