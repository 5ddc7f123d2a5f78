/*
 * Shows one paid course section. onCreate reads the section and course ids from the intent and
 * asks the ListenPresent for the course detail and for its like and favorite counts; the presenter
 * answers through onData. The course detail fills the header, the video view, the avatar, the
 * title, the study count and a web view brief. The counts drive the two MessageClipView badges.
 * Like and collect clicks send toggle requests and store the returned ids, so onData can tell an
 * add reply from a cancel reply and update the cached flags and counts locally. Lifecycle
 * callbacks pause, resume and release whichever video player is current, full-window or inline.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookNumInfo;
import com.syritra.yiban.entity.commercial.CommercialCourseDetailBean;
import com.syritra.yiban.manager.TimerManager;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.CommercialVideoView;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.webview.MyJavascriptInterface;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class HomeListenCommercialActivity extends BaseActivity implements IListenView {

    @BindView(R.id.vv_commercial_video_view)
    CommercialVideoView mCommercialVideo;
    @BindView(R.id.iv_commercial_presenter_avatar)
    RoundImageView mPresenterImgIv;
    @BindView(R.id.tv_commercial_course_title)
    TextView mCourseTitleTv;
    @BindView(R.id.tv_commercial_course_play_counts)
    TextView mCourseStudyTv;
    @BindView(R.id.nwv_course_content_brief)
    NativeWebView mCourseBriefWv;
    @BindView(R.id.iv_commercial_course_collected)
    ImageView mCourseCollectedIv;
    @BindView(R.id.mv_commercial_course_collected_count_clip)
    MessageClipView mTvCommercialCollectedClip;
    @BindView(R.id.iv_commercial_course_liked)
    ImageView mCourseLikedIv;
    @BindView(R.id.mv_commercial_course_liked_count_clip)
    MessageClipView mTvCommercialLikeClip;

    /**
     * Last course detail received. Its chapterLike and chapterFavorite flags (1 means set) decide
     * the icons, the clip direction and which toggle request is sent. It stays null until the
     * first detail reply, and the toggles do nothing before then.
     */
    private CommercialCourseDetailBean courseDetail;
    /**
     * Cached like and favorite counts. onData moves them by one on each confirmed toggle instead
     * of fetching them again.
     */
    private BookNumInfo bookNumInfo;
    // 是否被暂停
    private boolean paused;
    /**
     * Both ids default to -1 when the intent lacks them, and -1 in either one stops loadCourse
     * from requesting anything.
     */
    private long courseSectionId;
    private long courseId;

    /**
     * Request ids returned by the presenter for the latest toggle of each kind. Add and cancel
     * replies arrive under the same action, so onData compares the reply's id against these to
     * learn which one succeeded; a reply matching neither only refreshes the icon.
     */
    private int likeAddRequestId = 0;
    private int likeCancelRequestId = 0;
    private int collectAddRequestId = 0;
    private int collectCancelRequestId = 0;

    @Override
    public void attachPresenter(ListenPresent presenter) {
        bindPresenter(presenter);
    }

    /**
     * Receives the presenter from attachPresenter but keeps nothing; the code below reaches the
     * presenter through the inherited presenter field that createPresenter fills.
     */
    public void bindPresenter(ListenPresent presenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are read before loadCourse because loadCourse checks them.
        Intent intent = getIntent();
        if (intent != null) {
            courseSectionId = intent.getLongExtra("course_section_id", -1L);
            courseId = intent.getLongExtra("course_id", -1L);
        }
        loadCourse();
    }

    /**
     * Passes the activity wrapped in WeakReferenceContext, plus the activity itself as the
     * IListenView that receives onData and the other callbacks.
     */
    protected ListenPresent createListenPresenter() {
        return new ListenPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createListenPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_listen_commercial;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        // The title starts empty; showCourseDetail replaces it with the course title once the
        // detail arrives.
        return "";
    }

    public void onRequestStart(EListenApiAction action) {

    }

    public void onComplete(EListenApiAction action) {

    }

    /**
     * Routes presenter results by action. Detail and count replies are type-checked before
     * display, so a result of the wrong type is ignored. For like and collect replies, the stored
     * request ids pick add or cancel. For example, if likeAddRequestId is 7 and the reply carries
     * 7, chapterLike becomes 1, a like count of 4 becomes 5, and then the badge visibility and the
     * icon are refreshed.
     */
    public void onData(EListenApiAction action, Object result, int requestId) {
        switch (action) {
            case GET_COMMERCIAL_COURSE_INFO:
                if (result instanceof CommercialCourseDetailBean) {
                    showCourseDetail((CommercialCourseDetailBean) result);
                }
                break;
            case GET_NUM_OF_COURSE_INFO:
                if (result instanceof BookNumInfo) {
                    showBookNumInfo((BookNumInfo) result);
                }
                break;
            case ADD_EGGS_PRAISE:
                // 喜欢成功
                if (likeAddRequestId == requestId) {
                    if (courseDetail != null) {
                        courseDetail.setChapterLike(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() + 1);
                        // Counts are adjusted only once they have been loaded; a count that
                        // reaches zero hides the badge.
                        refreshLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_like), false);
                }
                // 取消喜欢成功
                else if (likeCancelRequestId == requestId) {
                    if (courseDetail != null) {
                        courseDetail.setChapterLike(0);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() - 1);
                        refreshLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_like), false);
                }
                // Runs for any like reply, including one that matches neither stored id, so the
                // icon follows the current chapterLike flag.
                refreshLikedIcon();
                break;
            case ADD_EGGS_COLLECTION:
                // 收藏成功
                if (collectAddRequestId == requestId) {
                    if (courseDetail != null) {
                        courseDetail.setChapterFavorite(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() + 1);
                        refreshCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_collection), false);
                }// 取消收藏成功
                else if (collectCancelRequestId == requestId) {
                    if (courseDetail != null) {
                        courseDetail.setChapterFavorite(0);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() - 1);
                        refreshCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_collection), false);
                }
                refreshCollectedIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Errors are not handled here, so a failed toggle leaves flags, counts and icons as they were.
     */
    public void onError(EListenApiAction action, int code, String message, Object result, int requestId) {

    }

    /**
     * Sends two independent requests whose replies can arrive in either order; showCourseDetail
     * and showBookNumInfo each refresh only the views that depend on their own data.
     */
    private void loadCourse() {
        if (courseSectionId != -1L && courseId != -1L) {
            ((ListenPresent) presenter).fetchCommercialCourseInfo(courseSectionId, courseId);
            ((ListenPresent) presenter).fetchNumOfCourseInfo(courseSectionId, courseId);
        }
    }

    private void showCourseDetail(CommercialCourseDetailBean commercialCourseDetailBean) {
        if (commercialCourseDetailBean == null) {
            return;
        }
        courseDetail = commercialCourseDetailBean;
        // The section id overwrites the bean's book id, so later readers of getBookId see the
        // section id.
        if (courseSectionId != -1L) {
            courseDetail.setBookId(courseSectionId);
        }
        BaseHeader header = getHeader();
        if (header != null && !TextUtils.isEmpty(commercialCourseDetailBean.getTitle())) {
            header.setTitle(commercialCourseDetailBean.getTitle());
        }
        if (mCommercialVideo != null) {
            mCommercialVideo.setData(commercialCourseDetailBean);
        }
        if (!TextUtils.isEmpty(commercialCourseDetailBean.getCoverUrl())) {
            Glide.with(this)
                    .load(commercialCourseDetailBean.getCoverUrl())
                    .placeholder(R.drawable.app_blogger_avatar_placeholder)
                    .into(mPresenterImgIv);
        }
        if (!TextUtils.isEmpty(commercialCourseDetailBean.getTitle())) {
            mCourseTitleTv.setText(commercialCourseDetailBean.getTitle());
        }
        String studyCounts = getString(R.string.app_home_course_study_people_counts, commercialCourseDetailBean.getChapterReadPeople());
        mCourseStudyTv.setText(studyCounts);
        // The content string is handed to loadUrl as it is, and the "imageListener" JavaScript
        // bridge backed by MyJavascriptInterface is registered on the same web view.
        if (!TextUtils.isEmpty(commercialCourseDetailBean.getContent())) {
            mCourseBriefWv.loadUrl(commercialCourseDetailBean.getContent());
            mCourseBriefWv.addJavascriptInterface(new MyJavascriptInterface(HomeListenCommercialActivity.this),
                "imageListener");
        }
        // Clip direction and icons depend only on the detail flags, so they are refreshed here and
        // not in showBookNumInfo.
        refreshClipStates();
        refreshCollectedIcon();
        refreshLikedIcon();
    }

    /**
     * Maps each flag to a clip direction: a flag of 1 gives 0, and any other value gives 1.
     */
    private void refreshClipStates() {
        if (courseDetail == null) {
            return;
        }
        if (courseDetail.getChapterLike() == 1) {
            mTvCommercialLikeClip.setDirection(0);
        } else {
            mTvCommercialLikeClip.setDirection(1);
        }
        if (courseDetail.getChapterFavorite() == 1) {
            mTvCommercialCollectedClip.setDirection(0);
        } else {
            mTvCommercialCollectedClip.setDirection(1);
        }
    }

    /**
     * Stores the counts, sets each badge's visibility (shown only above zero) and writes both
     * numbers into the clips.
     */
    private void showBookNumInfo(BookNumInfo bookNumInfo) {
        if (bookNumInfo == null) {
            return;
        }
        this.bookNumInfo = bookNumInfo;
        refreshCollectCount();
        refreshLikeCount();
        refreshClipNumbers();
    }


    /**
     * Sends the opposite of the current like flag. A flag of 1 sends 0 (cancel) and stores the id
     * in likeCancelRequestId; any other value sends 1 (add) and stores it in likeAddRequestId. A
     * logged-out user is routed through DialogUtils.navigate instead. The flag itself changes only
     * when onData sees the matching reply.
     */
    private void toggleLike() {
        if (courseDetail == null) {
            return;
        }
        if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            DialogUtils.navigate(this);
            return;
        }
        if (courseDetail.getChapterLike() == 1) {
            likeCancelRequestId = ((ListenPresent) presenter).addEggsPraise(courseSectionId, courseDetail.getCourseId(), 0);
        } else {
            likeAddRequestId = ((ListenPresent) presenter).addEggsPraise(courseSectionId, courseDetail.getCourseId(), 1);
        }
    }

    /**
     * Follows the same pattern as toggleLike for favorites, using chapterFavorite and the two
     * collect request ids, with the section id and the detail's course id.
     */
    private void toggleCollect() {
        if (courseDetail == null) {
            return;
        }
        if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            DialogUtils.navigate(this);
            return;
        }
        if (courseDetail.getChapterFavorite() == 1) {
            // 取消课程收藏
            collectCancelRequestId = ((ListenPresent) presenter).addEggsCollection(courseSectionId, courseDetail.getCourseId(), 0);
        } else {
            // 课程收藏
            collectAddRequestId = ((ListenPresent) presenter).addEggsCollection(courseSectionId, courseDetail.getCourseId(), 1);
        }
    }

    /**
     * In the favorited state the filled icon is set and a 300 ms pulse scales it from 1 to 1.5 and
     * back on both axes; otherwise the empty icon is set with no animation. The pulse also plays
     * when a favorited detail first loads, since showCourseDetail calls this. The clip animation
     * is updated in both cases.
     */
    private void refreshCollectedIcon() {
        if (courseDetail != null && courseDetail.getChapterFavorite() == 1) {
            mCourseCollectedIv.setImageResource(R.drawable.app_home_listen_book_collected);
            AnimatorUtils.Builder builder = new AnimatorUtils.Builder(mCourseCollectedIv);
            builder.animateScaleX(1f, 1.5f, 1f).animateScaleY(1f, 1.5f, 1f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).build().start();
        } else {
            mCourseCollectedIv.setImageResource(R.drawable.app_home_listen_book_no_collection);
        }
        mTvCommercialCollectedClip.updateAnimation();
    }

    /**
     * Like counterpart of refreshCollectedIcon, with the same pulse and the same clip animation
     * update.
     */
    private void refreshLikedIcon() {
        if (courseDetail != null && courseDetail.getChapterLike() == 1) {
            mCourseLikedIv.setImageResource(R.drawable.app_home_listen_book_liked);
            AnimatorUtils.Builder builder = new AnimatorUtils.Builder(mCourseLikedIv);
            builder.animateScaleX(1f, 1.5f, 1f).animateScaleY(1f, 1.5f, 1f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).build().start();
        } else {
            mCourseLikedIv.setImageResource(R.drawable.app_home_listen_book_dislike);
        }
        mTvCommercialLikeClip.updateAnimation();
    }

    /**
     * Shows the like badge only for a count above zero. For example, cancelling the only like
     * takes the count from 1 to 0 and hides the badge.
     */
    private void refreshLikeCount() {
        if (bookNumInfo == null) {
            return;
        }
        if (bookNumInfo.getBookLikeCount() > 0) {
            mTvCommercialLikeClip.show();
        } else {
            mTvCommercialLikeClip.hide();
        }
    }

    private void refreshCollectCount() {
        if (bookNumInfo == null) {
            return;
        }
        if (bookNumInfo.getBookFavoriteCount() > 0) {
            mTvCommercialCollectedClip.show();
        } else {
            mTvCommercialCollectedClip.hide();
        }
    }

    /**
     * The only place the clip numbers are written; it runs when the counts arrive.
     */
    private void refreshClipNumbers() {
        if (bookNumInfo == null) {
            return;
        }
        mTvCommercialCollectedClip.setNumber(bookNumInfo.getBookFavoriteCount());
        mTvCommercialLikeClip.setNumber(bookNumInfo.getBookLikeCount());
    }

    /**
     * Each icon and its surrounding layout share a case, so tapping either one toggles the same
     * state.
     */
    @OnClick({R.id.iv_commercial_course_collected, R.id.iv_commercial_course_liked, R.id.ll_commercial_course_collected, R.id.ll_commercial_course_liked})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_commercial_course_collected:
            case R.id.ll_commercial_course_collected:
                this.toggleCollect();
                break;
            case R.id.iv_commercial_course_liked:
            case R.id.ll_commercial_course_liked:
                this.toggleLike();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the full-window player when one exists and the inline view otherwise, then lets the
     * video view save its progress. paused is set last, so onConfigurationChanged skips rotation
     * handling while the activity is paused.
     */
    @Override
    protected void onPause() {
        currentPlayer().onVideoPause();
        if (mCommercialVideo != null) {
            mCommercialVideo.saveProgress();
        }
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // The player is resumed before super.onResume, and paused is cleared afterward so that
        // rotation handling applies again.
        currentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation is forwarded only when the video is prepared and the activity is not paused,
        // passing the view's orientation helper and two true flags.
        if (mCommercialVideo != null && mCommercialVideo.isPrepared() && !paused) {
            mCommercialVideo.onConfigurationChanged(HomeListenCommercialActivity.this,
                newConfig, mCommercialVideo.getOrientationUtils(), true, true);
        }
    }

    /**
     * Returns to portrait first, then asks GSYVideoManager to leave window full-screen; if that
     * succeeded, the back press is consumed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (mCommercialVideo != null && mCommercialVideo.getOrientationUtils() != null) {
            mCommercialVideo.getOrientationUtils().backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Stops the shared TimerManager, releases the current player only when the video was prepared,
     * and detaches the orientation listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimerManager.getInstance().stop();
        if (mCommercialVideo != null && mCommercialVideo.isPrepared()) {
            currentPlayer().release();
        }
        if (mCommercialVideo != null && mCommercialVideo.getOrientationUtils() != null) {
            mCommercialVideo.getOrientationUtils().releaseListener();
        }
    }

    /**
     * Prefers the full-window player over the inline view, so lifecycle calls reach the player on
     * screen; returns null when the video view is not bound.
     */
    private GSYVideoPlayer currentPlayer() {
        if (mCommercialVideo == null) {
            return null;
        }
        return mCommercialVideo.getFullWindowPlayer() != null ? mCommercialVideo.getFullWindowPlayer() : mCommercialVideo;
    }

}
