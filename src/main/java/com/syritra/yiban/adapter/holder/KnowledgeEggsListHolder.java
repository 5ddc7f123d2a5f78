/*
 * Renders one chapter row in a list: bindData casts the item to a BookChapter and sets its name,
 * new-chapter badge, name colour, play-state icon, play count and a relative creation time. Play
 * state comes from two shared singletons: EggsPlayManager tells which chapter is current, and
 * AudioPlayerController tells whether audio is playing or buffering. A row therefore shows the
 * right icon only when the adapter rebinds it after those change. The matching _ViewBinding class
 * fills the view fields before bindData runs.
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
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.EggsPlayManager;

import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class KnowledgeEggsListHolder extends BaseRecyclerHolder {

    @BindView(R.id.iv_home_knowledge_eggs_new)
    ImageView mNewPeriodsIv;

    @BindView(R.id.pb_video_loading)
    ProgressBar pbVideoLoading;

    @BindView(R.id.iv_home_knowledge_eggs_play_frequency)
    GifImageView mPlayFrequencyIv;

    @BindView(R.id.tv_home_knowledge_eggs_name)
    TextView mChapterNameTv;

    @BindView(R.id.tv_home_knowledge_eggs_duration)
    TextView mEggsDurationTv;

    @BindView(R.id.tv_home_knowledge_eggs_counts)
    TextView mPlayCountsTv;

    @BindView(R.id.ll_home_knowledge_eggs_play_details)
    LinearLayout mPlayDetailsLl;

    @BindView(R.id.tv_home_knowledge_eggs_done)
    TextView mPlayDoneTv;

    @BindView(R.id.iv_home_knowledge_eggs_playing_pause)
    ImageView mPlayingPauseIv;

    @Override
    public void bindViews() {

    }

    @Override
    public void bindData(Object item, int position, BaseRecyclerAdapter adapter) {
        // An item of another type fails this cast with ClassCastException, while a null item
        // passes the cast and returns before any view is touched.
        BookChapter chapter = (BookChapter) item;
        if (chapter == null) {
            return;
        }
        //第几期
        mChapterNameTv.setText(chapter.getChapterNumAndName());
        // Only the value 1 shows the badge; 0 or any other value hides it.
        if (chapter.getIsNewChapter() != 1) {
            mNewPeriodsIv.setVisibility(View.GONE);
        } else {
            mNewPeriodsIv.setVisibility(View.VISIBLE);
        }
        // The current chapter takes the first colour even if its status is 1, so status 1 only
        // matters for rows that are not current.
        if (EggsPlayManager.getInstance().isCurrentChapter(chapter)) {
            mChapterNameTv.setTextColor(Color.parseColor("#ffe14638"));
        } else if (chapter.getChapterStatus() == 1) {
            mChapterNameTv.setTextColor(Color.parseColor("#ff9c9c9c"));
        } else {
            mChapterNameTv.setTextColor(Color.parseColor("#ff151515"));
        }
        // The branches run in priority order. A chapter with no play URL shows the lock icon even
        // when it is the current one; after that come playing, then buffering, and otherwise the
        // play icon. Each branch sets all three indicator views and starts or pauses the GIF, so a
        // recycled row never keeps the previous chapter's state. The cast needs the layout to give
        // mPlayFrequencyIv a GifDrawable.
        if (TextUtils.isEmpty(chapter.getPlayUrl())) {
            mPlayingPauseIv.setVisibility(View.VISIBLE);
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_lock);
            mPlayFrequencyIv.setVisibility(View.GONE);
            pbVideoLoading.setVisibility(View.GONE);
            ((GifDrawable) mPlayFrequencyIv.getDrawable()).pause();
        } else if (EggsPlayManager.getInstance().isCurrentChapter(chapter) && AudioPlayerController.getInstance().isPlaying()) {
            mPlayingPauseIv.setVisibility(View.GONE);
            mPlayFrequencyIv.setVisibility(View.VISIBLE);
            pbVideoLoading.setVisibility(View.GONE);
            ((GifDrawable) mPlayFrequencyIv.getDrawable()).start();
        } else if (EggsPlayManager.getInstance().isCurrentChapter(chapter) && AudioPlayerController.getInstance().isBuffering()) {
            mPlayingPauseIv.setVisibility(View.GONE);
            mPlayFrequencyIv.setVisibility(View.GONE);
            pbVideoLoading.setVisibility(View.VISIBLE);
            ((GifDrawable) mPlayFrequencyIv.getDrawable()).pause();
        } else {
            mPlayingPauseIv.setVisibility(View.VISIBLE);
            mPlayingPauseIv.setImageResource(R.drawable.app_view_listen_chapter_play);
            mPlayFrequencyIv.setVisibility(View.GONE);
            pbVideoLoading.setVisibility(View.GONE);
            ((GifDrawable) mPlayFrequencyIv.getDrawable()).pause();
        }
        //播放次数
        mPlayCountsTv.setText(chapter.getChapterPeopleStr() + "次播放");
        //多久更新
        Date date = DateUtils.parseDate(chapter.getGmtCreated(), "yyyy-MM-dd HH:mm:ss");
        // The creation time must match the "yyyy-MM-dd HH:mm:ss" pattern parsed above, and its
        // millisecond value is turned into a relative-time label.
        mEggsDurationTv.setText(DateUtils.getRelativeTime(date.getTime()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_home_knowlgdge_eggs_item;
    }
}
