/*
 * Shows a book's chapters in a RecyclerView. Each row shows a numbered name, listen progress, play
 * count, duration and a lock, play or animated playing indicator. Binding asks the shared
 * BookPlayManager singleton whether the row's chapter is current, and the AudioPlayerController
 * singleton whether audio is playing or buffering. A row therefore only reflects a playback change
 * when it is rebound. Taps on the content text and on the whole row go to two optional listeners,
 * set after construction, with the position the row was bound at.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ListenBookChapterAdapter extends RecyclerView.Adapter<ListenBookChapterAdapter.ViewHolder> {

    private Context context;
    private List<BookChapter> chapters;
    /**
     * Null until setChapterContentListener is called; taps on the content text are ignored while
     * it is null.
     */
    OnClickChapterContent chapterContentListener;

    // Constructor
    public ListenBookChapterAdapter(Context context, List<BookChapter> items) {
        this.context = context;
        // The list is kept by reference, so callers changing it must notify the adapter
        // themselves; a null list fails in getItemCount.
        this.chapters = items;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.app_activity_listen_book_chapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A null entry returns early, leaving the recycled holder showing whatever row it last
        // displayed.
        final BookChapter chapter = chapters.get(position);
        if (chapter == null){
            return;
        }

        // The current chapter takes its progress from the play manager's own chapter object, so
        // the bar shows live listen progress. Other chapters show 100 when status is 1 and 0
        // otherwise.
        if (BookPlayManager.getInstance().isCurrentChapter(chapter)){
            BookChapter currentChapter = BookPlayManager.getInstance().getCurrentChapter();

            int progress = currentChapter.getListenProgress();
            holder.mPlayProgress.setProgress(progress);
        } else if (chapter.getChapterStatus() == 1){
            holder.mPlayProgress.setProgress(100);
        }else {
            holder.mPlayProgress.setProgress(0);
        }

        // The prefix is one-based: position 0 gives "01" before the name, position 11 gives "12. "
        // before it.
        String chapterName = formatChapterIndex(position) + chapter.getChapterName();
        holder.mChapterNameTv.setText(chapterName);

        // The current chapter gets a red name, the animated indicator in place of the lock or play
        // icon, and the white divider whatever its status.
        if (BookPlayManager.getInstance().isCurrentChapter(chapter)){
            holder.mChapterNameTv.setTextColor(Color.parseColor("#ffe14638"));
            holder.pbVideoLoading.setVisibility(View.GONE);
            holder.mPlayFrequencyIv.setVisibility(View.VISIBLE);
            holder.mPlayingPauseIv.setVisibility(View.GONE);
            holder.mWhiteDivider.setVisibility(View.VISIBLE);
            holder.mGrayDivider.setVisibility(View.GONE);
        }else {
            holder.mPlayFrequencyIv.setVisibility(View.GONE);
            holder.pbVideoLoading.setVisibility(View.GONE);
            holder.mPlayingPauseIv.setVisibility(View.VISIBLE);
            // 设置是否已学习颜色
            if (chapter.getChapterStatus() == 1){ //已学习
                holder.mChapterNameTv.setTextColor(Color.parseColor("#ff9c9c9c"));
                holder.mWhiteDivider.setVisibility(View.VISIBLE);
                holder.mGrayDivider.setVisibility(View.GONE);
            }else {
                // An unstudied last row gets the white divider so no gray line ends the list;
                // every other unstudied row gets the gray one.
                if (position == chapters.size() -1){
                    holder.mWhiteDivider.setVisibility(View.VISIBLE);
                    holder.mGrayDivider.setVisibility(View.GONE);
                }else {
                    holder.mWhiteDivider.setVisibility(View.GONE);
                    holder.mGrayDivider.setVisibility(View.VISIBLE);
                }
                holder.mChapterNameTv.setTextColor(Color.parseColor("#ff151515"));
            }

        }

        // 设置播放状态
        if (TextUtils.isEmpty(chapter.getPlayUrl())){//未解锁
            // An empty or null play URL marks the chapter as locked, so its icon becomes the lock
            // image regardless of playback state.
            holder.pbVideoLoading.setVisibility(View.GONE);
            holder.mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_lock);

        }else {// 已解锁
            // The casts in these branches expect the layout to give mPlayFrequencyIv a GIF
            // drawable; the animation runs only while the current chapter is actually playing.
            if (BookPlayManager.getInstance().isCurrentChapter(chapter) &&
                    AudioPlayerController.getInstance().isPlaying()) { //正在播放
                holder.pbVideoLoading.setVisibility(View.GONE);
                holder.mPlayFrequencyIv.setVisibility(View.VISIBLE);
                GifDrawable gifDrawable = (GifDrawable) holder.mPlayFrequencyIv.getDrawable();
                gifDrawable.start();
            }else if (BookPlayManager.getInstance().isCurrentChapter(chapter) &&
                    AudioPlayerController.getInstance().isBuffering()){ //正在缓冲

                // Buffering swaps the indicator for the loading spinner and freezes the animation.
                holder.pbVideoLoading.setVisibility(View.VISIBLE);
                holder.mPlayFrequencyIv.setVisibility(View.GONE);
                GifDrawable gifDrawable = (GifDrawable) holder.mPlayFrequencyIv.getDrawable();
                gifDrawable.pause();
            }else {
                // Every other unlocked row gets the play image. For a paused current chapter that
                // image stays hidden and the indicator remains visible, but frozen.
                holder.pbVideoLoading.setVisibility(View.GONE);
                holder.mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_play);
                GifDrawable gifDrawable = (GifDrawable) holder.mPlayFrequencyIv.getDrawable();
                gifDrawable.pause();
            }
        }

        String counts = chapter.getChapterPeopleStr() + "次播放";
        holder.mPlayCountsTv.setText(counts);

        // Durations are milliseconds; zero or negative values show the unknown-duration text,
        // while 125000 shows "02:05".
        long duration = chapter.getDuration();
            String  durationStr = "未知";
            if (duration > 0){
                durationStr = formatDuration(duration);
            }
        holder.mChapterDurationTv.setText(durationStr);


        // Both click handlers capture the position at bind time, so a row that moves without being
        // rebound reports its old position.
        holder.mChapterContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterContentListener != null){
                    chapterContentListener.onChapterContentClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are delivered through onItemClick2 and dropped while no listener is
                // set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(v, position);
                }
            }
        });
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter; ButterKnife.bind fills
     * the annotated fields through the generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_listen_chapter_progress)
        ProgressBar mPlayProgress;
        @BindView(R.id.iv_listen_chapter_play_frequency)
        GifImageView mPlayFrequencyIv;
        @BindView(R.id.pb_video_loading)
        ProgressBar pbVideoLoading;
        @BindView(R.id.tv_listen_book_chapter_name)
        TextView mChapterNameTv;
        @BindView(R.id.tv_listen_book_chapter_duration)
        TextView mChapterDurationTv;
        @BindView(R.id.tv_listen_book_chapter_counts)
        TextView mPlayCountsTv;
        @BindView(R.id.ll_listen_book_play_details)
        LinearLayout mPlayDetailsLl;
        @BindView(R.id.tv_listen_book_chapter_content)
        TextView mChapterContentTv;
        @BindView(R.id.iv_listen_book_playing_pause)
        ImageView mPlayingPauseIv;
        @BindView(R.id.divider_white)
        View mWhiteDivider;
        @BindView(R.id.divider_gray)
        View mGrayDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The leftover milliseconds are rounded to whole seconds, and a round up to 60 carries into
     * the minutes. For 119600: 59600 rounds to 60, minutes are 1 + 1 = 2, seconds 0, giving
     * "02:00". Minutes are not capped, so 6000000 gives "100:00".
     */
    public static String formatDuration(long millisecond){
        long second = Math.round((millisecond % 60000)/1000.00f);
        long minute = millisecond/60000 + second/60;
        second %= 60;

        String mm = "";
        if(minute < 10){
            mm += "0";
        }
        mm += minute + ":";

        if(second < 10){
            mm += "0";
        }
        mm += second;

        return mm;
    }

    /**
     * Positions are made one-based first. Values below 10 are zero-padded with no separator, and
     * 10 and above are followed by ". ".
     */
    private String formatChapterIndex(int index){
        index++;
        String indexStr = "";
        if (index < 10){
            indexStr = "0" + index;
        }else {
            indexStr = index + ". ";
        }
        return indexStr;
    }

    /**
     * Receives the tapped content view and the row's bound position.
     */
    public interface OnClickChapterContent {
        void onChapterContentClick(View v, int position);
    }
    public void setChapterContentListener(OnClickChapterContent listener){
        this.chapterContentListener = listener;
    }

    /**
     * Null until setItemClickListener is called; row taps are ignored while it is null.
     */
    OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
