/*
 * Fills one row of the eggs chapter list with a two-digit series number, the chapter name and its
 * colour, a play count, a duration and a play-state icon. EggsPlayManager says whether the row is
 * the current chapter, and AudioPlayerController says whether playback is running or buffering.
 * bindData reads both each time it runs, so the list has to be rebound for a row to follow a state
 * change. The current row swaps its number for an animated GIF.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.EggsPlayManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EggsPeriodsListHolder extends BaseRecyclerHolder {
    @BindView(R.id.iv_listen_chapter_play_frequency)
    GifImageView mPlayFrequencyIv;
    @BindView(R.id.pb_video_loading)
    ProgressBar pbVideoLoading;
    @BindView(R.id.tv_book_chapter_series_number)
    TextView mSeriesNumberTv;
    @BindView(R.id.tv_listen_book_chapter_name)
    TextView mEggsNameTv;
    @BindView(R.id.tv_listen_book_chapter_duration)
    TextView mChapterDurationTv;
    @BindView(R.id.tv_listen_book_chapter_counts)
    TextView mPlayCountsTv;
    @BindView(R.id.ll_listen_book_play_details)
    LinearLayout mPlayDetailsLl;
    @BindView(R.id.tv_listen_book_chapter_done)
    TextView mPlayDoneTv;
    @BindView(R.id.iv_listen_book_playing_pause)
    ImageView mPlayingPauseIv;

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        BookChapter dataEntity = (BookChapter) data;
        // A null item leaves the row untouched.
        if (dataEntity == null) {
            return;
        }
        mSeriesNumberTv.setText(formatSeriesNumber(position));
        mEggsNameTv.setText(dataEntity.getChapterNumAndName());
        // The current chapter gets the highlight colour and shows the GIF in place of the series
        // number.
        if (EggsPlayManager.getInstance().isCurrentChapter(dataEntity)){
            mEggsNameTv.setTextColor(Color.parseColor("#ffe14638"));
            mPlayFrequencyIv.setVisibility(View.VISIBLE);
            mSeriesNumberTv.setVisibility(View.GONE);
        }else {
            mSeriesNumberTv.setVisibility(View.VISIBLE);
            mPlayFrequencyIv.setVisibility(View.GONE);
            pbVideoLoading.setVisibility(View.GONE);
            // Other rows are greyed when chapterStatus is 1 and use the normal dark colour
            // otherwise.
            if (dataEntity.getChapterStatus() == 1){
                mEggsNameTv.setTextColor(Color.parseColor("#ff9c9c9c"));
            }else {
                mEggsNameTv.setTextColor(Color.parseColor("#ff151515"));
            }
        }
        // The play-state branches are checked in order: an empty play URL shows the lock icon even
        // for the current chapter, then comes playing, then buffering, then the idle play icon.
        if (TextUtils.isEmpty(dataEntity.getPlayUrl())) {
            pbVideoLoading.setVisibility(View.GONE);
            mPlayingPauseIv.setVisibility(View.VISIBLE);
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_lock);
        } else if (EggsPlayManager.getInstance().isCurrentChapter(dataEntity)
                && AudioPlayerController.getInstance().isPlaying()) {
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_pause);
            pbVideoLoading.setVisibility(View.GONE);
            mPlayingPauseIv.setVisibility(View.VISIBLE);
            //播放动画
            mPlayFrequencyIv.setVisibility(View.VISIBLE);
            // The cast requires the GIF view to hold a GifDrawable from the layout; any other
            // drawable type would throw here.
            GifDrawable gifDrawable = (GifDrawable) mPlayFrequencyIv.getDrawable();
            gifDrawable.start();
        } else if (EggsPlayManager.getInstance().isCurrentChapter(dataEntity)
                && AudioPlayerController.getInstance().isBuffering()) {
            // While buffering, the spinner replaces the icon and the animation is held.
            pbVideoLoading.setVisibility(View.VISIBLE);
            mPlayingPauseIv.setVisibility(View.GONE);
            GifDrawable gifDrawable = (GifDrawable) mPlayFrequencyIv.getDrawable();
            gifDrawable.pause();
        } else {
            pbVideoLoading.setVisibility(View.GONE);
            mPlayingPauseIv.setVisibility(View.VISIBLE);
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_play);
            //暂停动画
            GifDrawable gifDrawable = (GifDrawable) mPlayFrequencyIv.getDrawable();
            gifDrawable.pause();
        }

        // The play count is shown as the entity's preformatted string plus a fixed suffix.
        String playCountsStr = dataEntity.getChapterPeopleStr() + "次播放";
        mPlayCountsTv.setText(playCountsStr);
        long duration = dataEntity.getDuration();
        String durationStr = "未知";
        if (duration > 0) {
            durationStr = "";
            durationStr += formatDuration(duration);
        }
        mChapterDurationTv.setText(durationStr);
    }

    /**
     * Uses the same millisecond-to-mm:ss conversion as the full-screen chapter holder: 65400 ms
     * leaves 5.4 s, which rounds to 5, with 1 minute, giving "01:05".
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

    /**
     * Turns a zero-based position into a one-based label padded to two digits: position 0 gives
     * "01", position 9 gives "10" and position 99 gives "100".
     */
    private String formatSeriesNumber(int position) {
        String seriesNumber;
        int index = position + 1;
        if (index < 10) {
            seriesNumber = "0";
            seriesNumber += index;
        } else {
            seriesNumber = "";
            seriesNumber += index;
        }
        return seriesNumber;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_listen_egg_chapter_item;
    }

    @Override
    public void bindViews() {

    }
}
