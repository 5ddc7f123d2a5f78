/*
 * ListView adapter for the full-screen chapter list that shows each chapter's cover, name, watcher
 * count and duration. The chapter at currentIndex is highlighted. Rows are recycled through a
 * ViewHolder kept in the view tag. formatDuration turns a millisecond length into an "MM:SS"
 * label.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.book.BookChapter;

import java.util.List;

public class FullScreenVideoListAdapter extends BaseAdapter {

    private Context context;
    private List<BookChapter> chapters;
    /**
     * Fixed at construction; the highlight moves only if a new adapter is created.
     */
    private int currentIndex;

    public FullScreenVideoListAdapter(Context context, List<BookChapter> chapters, int currentIndex) {
        this.context = context;
        this.chapters = chapters;
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int i) {
        return chapters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.app_view_listen_book_video_list_item, null);
            viewHolder.coverView = view.findViewById(R.id.iv_book_video_chapter_cover);
            viewHolder.nameView = view.findViewById(R.id.tv_book_video_chapter_name);
            viewHolder.readCountsView = view.findViewById(R.id.tv_book_video_chapter_read_counts);
            viewHolder.durationView = view.findViewById(R.id.tv_book_video_chapter_duration);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BookChapter chapter = chapters.get(i);
        if (chapter != null) {
            if (!TextUtils.isEmpty(chapter.getVideoCoverUrl())) {
                Glide.with(context).load(chapter.getVideoCoverUrl()).into(viewHolder.coverView);
            }
            if (!TextUtils.isEmpty(chapter.getChapterName())) {
                viewHolder.nameView.setText(chapter.getChapterName());
            }
            // The color is reset on every bind so a recycled row does not keep the highlight of
            // another index.
            if (i == currentIndex) {
                viewHolder.nameView.setTextColor(Color.parseColor("#F27272"));
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            String readCounts = chapter.getChapterReadPeople() + context.getString(R.string.app_listen_video_watch_people);
            viewHolder.readCountsView.setText(readCounts);
            long duration = chapter.getVideoDuration();
            // A duration of zero or less shows the app_welfare_partner_sex_unknown string instead
            // of a time.
            String durationStr = context.getString(R.string.app_welfare_partner_sex_unknown);
            if (duration > 0) {
                durationStr = "" + formatDuration(duration);
            }
            viewHolder.durationView.setText(durationStr);
        }
        return view;
    }

    class ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView readCountsView;
        TextView durationView;
    }

    /**
     * Takes milliseconds and rounds to the nearest second; minutes are not capped at 60.
     */
    public static String formatDuration(long duration) {
        // Rounding can reach 60 seconds: 119600 ms gives 59600 % 60000, and 59.6 rounds to 60.
        long second = Math.round((duration % 60000) / 1000f);
        // The second / 60 term carries that 60 into the minutes: 1 + 1 = 2. The next line then
        // wraps the seconds to 0, giving "02:00". For 125500 ms the result is 2 minutes and
        // round(5.5) = 6 seconds, so "02:06".
        long minute = duration / 60000 + second / 60;
        second %= 60;
        String durationStr = "";
        // Minutes and seconds are zero-padded to two digits; 62 minutes and 3 seconds gives
        // "62:03".
        if (minute < 10) {
            durationStr += "0";
        }
        durationStr += minute + ":";
        if (second < 10) {
            durationStr += "0";
        }
        durationStr += second;
        return durationStr;
    }

}
