/*
 * Renders one chapter row of a book's chapter list in a RecyclerView. bindData reads a BookChapter
 * and asks BookPlayManager whether it is the chapter now loaded and AudioPlayerController whether
 * audio is playing. From those answers it picks the highlight colour, the index number or an
 * animated GIF, a lock, play or pause icon, and the listen-count and duration texts. The view
 * fields are filled by the companion _ViewBinding class before bindData runs, and formatDuration
 * is static so other code can reuse the mm:ss formatting.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BookChapterListHolder extends BaseRecyclerHolder {

    @BindView(R.id.tv_book_chapter_series_number)
    TextView mSeriesNumberTv;

    @BindView(R.id.tv_listen_book_chapter_name)
    TextView mChapterNameTv;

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

    @BindView(R.id.iv_listen_chapter_play_frequency)
    GifImageView mPlayFrequencyIv;


    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_listen_book_chapter_item;
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        BookChapter bean = (BookChapter) data;

        mSeriesNumberTv.setText(formatSeriesNumber(position));

        mChapterNameTv.setText(bean.getChapterName());
        if (BookPlayManager.getInstance().isCurrentChapter(bean)) {
            mChapterNameTv.setTextColor(Color.parseColor("#ffe14638"));
            mPlayFrequencyIv.setVisibility(View.VISIBLE);
            mSeriesNumberTv.setVisibility(View.GONE);
        } else {
            mSeriesNumberTv.setVisibility(View.VISIBLE);
            mPlayFrequencyIv.setVisibility(View.GONE);
            if (bean.getChapterStatus() == 1) {
                mChapterNameTv.setTextColor(Color.parseColor("#ff9c9c9c"));
            } else {
                mChapterNameTv.setTextColor(Color.parseColor("#ff151515"));
            }
        }

        // TextUtils.isEmpty treats both null and an empty play URL as locked; in that branch the
        // GIF is neither started nor paused.
        if (TextUtils.isEmpty(bean.getPlayUrl())) {
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_lock);
        } else {
            if (BookPlayManager.getInstance().isCurrentChapter(bean) && AudioPlayerController.getInstance().isPlaying()) {
                mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_pause);
                // Assumes the GifImageView holds a GifDrawable; the cast throws otherwise.
                GifDrawable gifFromResource = (GifDrawable) mPlayFrequencyIv.getDrawable();
                gifFromResource.start();
            } else {
                mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_play);
                GifDrawable gifFromResource = (GifDrawable) mPlayFrequencyIv.getDrawable();
                gifFromResource.pause();
            }
        }

        // Appends the label meaning "people have listened", so a count of 120 becomes "120人听过".
        mPlayCountsTv.setText(bean.getChapterReadPeople() + "人听过");
        long duration = bean.getDuration();
        String textDuration = "";
        // A zero or negative duration shows the text meaning "unknown" instead of 00:00.
        if (duration > 0) {
            textDuration += formatDuration(duration);
        } else {
            textDuration = "未知";
        }
        mChapterDurationTv.setText(textDuration);
    }

    @Override
    public void bindViews() {
    }

    /**
     * Turns the zero-based adapter position into a one-based label padded to two digits: position
     * 0 gives "01", 9 gives "10" and 99 gives "100".
     */
    private String formatSeriesNumber(int position) {
        position += 1;
        return position < 10 ? ("0" + position) : (position + "");
    }

    /**
     * Formats milliseconds as mm:ss, rounding the leftover part to the nearest second and carrying
     * a rounded 60 into the minutes. For 125600, 5.6 s rounds to 6 and the result is "02:06". For
     * 119600, 59.6 rounds to 60, so minute becomes 1 + 1 and the result is "02:00". Minutes are
     * padded to two digits but not capped, so 6000000 gives "100:00".
     */
    public static String formatDuration(final long l) {
        long seconds = Math.round((l % 60000L) / 1000.0f);
        long minute = l / 60000L + seconds / 60L;
        seconds %= 60L;

        String strMinute = minute < 10L ? ("" + "0" + minute) : (minute + "");
        String strSecond = seconds < 10L ? (strMinute + ":" + "0" + seconds) : (strMinute + ":" + seconds);

        return strSecond;
    }
}
