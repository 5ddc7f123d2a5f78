/*
 * Fills one row of a chapter video list from a BookChapter, showing its cover image, chapter name,
 * viewer count and formatted duration. The public static formatDuration does the time formatting.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.book.BookChapter;

public class BookChapterFullScreenListHolder extends BaseRecyclerHolder {
    @BindView(R.id.iv_book_video_chapter_cover)
    ImageView mChapterCoverIv;
    @BindView(R.id.tv_book_video_chapter_name)
    TextView mChapterNameTv;
    @BindView(R.id.tv_book_video_chapter_read_counts)
    TextView mPlayCountsTv;
    @BindView(R.id.tv_book_video_chapter_duration)
    TextView mChapterDurationTv;

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        BookChapter dataEntity = (BookChapter) data;
        // A null item leaves the row as it was.
        if (dataEntity == null) {
            return;
        }
        // Cover and name are written only when present, so an empty value leaves those views
        // unchanged.
        if (!TextUtils.isEmpty(dataEntity.getVideoCoverUrl())){
            Glide.with(AppApplication.getApp()).load(dataEntity.getVideoCoverUrl()).into(mChapterCoverIv);
        }
        if (!TextUtils.isEmpty(dataEntity.getChapterName())){
            mChapterNameTv.setText(dataEntity.getChapterName());
        }
        String playCounts = dataEntity.getChapterReadPeople()+"人看过";
        mPlayCountsTv.setText(playCounts);
        long duration = dataEntity.getVideoDuration();
        String durationStr = "未知";
        // A zero or negative duration shows the fixed fallback label instead of a time.
        if (duration > 0){
            durationStr = "";
            durationStr += formatDuration(duration);
        }
        mChapterDurationTv.setText(durationStr);
    }
    /**
     * Treats duration as milliseconds and returns mm:ss rounded to the nearest second. For
     * example, 125600 leaves 5600 ms within the minute, which rounds to 6 s, with 2 minutes,
     * giving "02:06". Rounding can reach 60: 119600 gives 60 s, which carries into the minutes for
     * "02:00". Minutes above 99 print with more digits.
     */
    public static String formatDuration(long duration) {
        long seconds = Math.round((duration % (1000 * 60)) / 1000f);
        long minutes = duration / (1000 * 60) + seconds / 60;
        seconds %= 60;

        String time = "";
        if (minutes < 10) {
            time += "0";
        }
        time += minutes + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_listen_book_video_list_item;
    }

    @Override
    public void bindViews() {
    }
}
