/*
 * Shows one lecture. The lecture id arrives as an intent extra, ListenPresent requests the column
 * info, and the result comes back through onData, which passes a BookInfo to bindBookInfo.
 * bindBookInfo fills the header title, the video view, the avatar, the text fields and a web view.
 * Playback follows the activity lifecycle: pause and resume go to whichever player is on screen,
 * rotation is forwarded only while playback has started and the activity is not paused, back first
 * leaves full-window mode, and destroy releases the player and the orientation listener.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.LectureVideoView;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;

public class HomeListenLectureActivity extends BaseActivity implements IListenView {

    @BindView(R.id.vv_lecture_video_view)
    LectureVideoView mLectureVideo;

    @BindView(R.id.iv_lecture_blogger_avatar)
    RoundImageView mBloggerImgIv;
    @BindView(R.id.tv_lecture_blogger_name)
    TextView mBloggerNameTv;
    @BindView(R.id.tv_lecture_blogger_brief)
    TextView mBloggerBriefTv;
    @BindView(R.id.tv_lecture_blogger_desc)
    TextView mBloggerDescTv;
    @BindView(R.id.nwv_lecture_content_brief)
    NativeWebView mLectureBriefWv;

    private long lectureId;
    /**
     * True between onPause and onResume. onConfigurationChanged reads it so that a rotation while
     * the activity is paused is not passed on to the player.
     */
    private boolean paused;

    @Override
    public void attachPresenter(ListenPresent present) {
        setPresent(present);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 marks a missing extra. In that case loadLecture sends no request and the content
        // stays unfilled.
        lectureId = intent.getLongExtra("lecture_id", -1);
        loadLecture();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory: the presenter gets a weak-reference wrapper of this activity plus the
     * activity as its view callback, and createPresenter returns whatever this builds.
     */
    protected ListenPresent newPresenter() {
        return new ListenPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    private void loadLecture() {
        // The cast relies on presenter being the ListenPresent built by newPresenter; the response
        // arrives later through onData.
        if (lectureId != -1) {
            ((ListenPresent) presenter).fetchFamousColumnInfo(lectureId);
        }
    }

    @Override
    public void onRequestStart(EListenApiAction action) {

    }

    @Override
    public void onComplete(EListenApiAction action) {

    }

    @Override
    public void onData(EListenApiAction action, Object object, int extra) {
        // Only GET_FAMOUS_COLUMN_INFO is handled. A payload that is null or not a BookInfo fails
        // the instanceof check and is dropped without notice, and every other action is ignored.
        switch (action) {
            case GET_FAMOUS_COLUMN_INFO:
                if (object instanceof BookInfo) {
                    bindBookInfo((BookInfo) object);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(EListenApiAction action, int resultCode, String msg, Object object, int extra) {

    }

    public void setPresent(ListenPresent present) {

    }

    /**
     * Each value is written only when it is non-empty, so a blank name, author, speaker or
     * description leaves that view showing what it had before. Only the first chapter's appended
     * description goes into the web view; an empty chapter list or a null first entry leaves the
     * web view unloaded.
     */
    private void bindBookInfo(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        BaseHeader header = getHeader();
        if (header != null && !TextUtils.isEmpty(bookInfo.getBookName())) {
            header.setTitle(bookInfo.getBookName());
        }
        if (mLectureVideo != null) {
            mLectureVideo.setData(bookInfo);
        }
        // Glide shows the placeholder drawable in the avatar view until the cover image has
        // loaded.
        if (!TextUtils.isEmpty(bookInfo.getCoverUrl())) {
            ((RequestBuilder) Glide.with(this)
                    .load(bookInfo.getCoverUrl())
                    .placeholder(R.drawable.app_blogger_avatar_placeholder))
                    .into(mBloggerImgIv);
        }
        if (!TextUtils.isEmpty(bookInfo.getAuthor())) {
            mBloggerNameTv.setText(bookInfo.getAuthor());
        }
        if (!TextUtils.isEmpty(bookInfo.getSpeaker())) {
            mBloggerBriefTv.setText(bookInfo.getSpeaker());
        }
        if (!TextUtils.isEmpty(bookInfo.getBookDescNative())) {
            mBloggerDescTv.setText(bookInfo.getBookDescNative());
        }
        List<BookChapter> chapterVoList = bookInfo.getBookChapterVoList();
        if (chapterVoList != null && chapterVoList.size() > 0) {
            BookChapter bookChapter = chapterVoList.get(0);
            if (bookChapter != null && !TextUtils.isEmpty(bookChapter.getChapterDescAppend())) {
                // With a null base URL, WebView loads the HTML against about:blank, so relative
                // links and resources inside it do not resolve to any site.
                mLectureBriefWv.loadDataWithBaseURL(null, bookChapter.getChapterDescAppend(),
                        "text/html;charset=UTF-8", "utf-8", null);
            }
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause and resumed before super.onResume. getPlayer
        // picks the full-window player when one exists, so the player on screen is the one
        // affected.
        getPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        getPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding only after playback has started keeps rotation from switching the layout for
        // a video that never played.
        if (mLectureVideo != null && mLectureVideo.isPlayStarted() && !paused) {
            mLectureVideo.onConfigurationChanged(this, newConfig, mLectureVideo.getOrientationUtils(), true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the player to portrait first. If GSYVideoManager.backFromWindowFull(this) returns true, the back
        // press is consumed and the activity stays open.
        if (mLectureVideo != null && mLectureVideo.getOrientationUtils() != null) {
            mLectureVideo.getOrientationUtils().backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release runs only when playback has started. The orientation listener is released
        // whenever orientation utils exist, even if nothing played.
        if (mLectureVideo != null && mLectureVideo.isPlayStarted()) {
            getPlayer().release();
        }
        if (mLectureVideo != null && mLectureVideo.getOrientationUtils() != null) {
            mLectureVideo.getOrientationUtils().releaseListener();
        }
    }

    private GSYVideoPlayer getPlayer() {
        // Returns the full-window player while one exists, otherwise the embedded view itself.
        if (mLectureVideo != null && mLectureVideo.getFullWindowPlayer() != null) {
            return mLectureVideo.getFullWindowPlayer();
        }
        return mLectureVideo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_listen_lecture;
    }

    @Override
    protected String getHeaderTitle() {
        // Starts empty; bindBookInfo replaces it with the book name once data arrives, as long as
        // the header exists and the name is non-empty.
        return "";
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }
}
