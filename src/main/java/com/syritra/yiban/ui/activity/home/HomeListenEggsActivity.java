/*
 * Runs a listening-detail screen for one book's chapters. On create it reads the chapter from the
 * intent and shows any BookInfo JSON cached in MMKV. It then asks ListenPresent for fresh book
 * info and per-chapter counts, which arrive through onData. The `chapter` field is the state most
 * methods share: showBookInfo resolves it from the passed chapter number or ID, and
 * refreshPlayingChapter replaces it with whatever EggsPlayManager reports as current. Playback
 * lives in the EggsPlayManager and AudioPlayerController singletons; this screen only issues play,
 * pause, seek and speed commands and redraws from their state through a PlayerListener held
 * between onPostResume and onPause. Like and collect taps keep the returned request IDs so that
 * only the matching response flips the chapter flag and adjusts the counts locally.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.UpSpeedListAdapter;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomListDialog;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.BookNumInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.ui.fragment.HomeListenBookNoteFragment;
import com.syritra.yiban.ui.fragment.HomeListenEggsShadeFragment;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.DragNestedScrollLayout;
import com.syritra.yiban.widget.ListenBookHeader;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.PlayerSeekBar;
import com.syritra.yiban.widget.QCMessageView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.syritra.yiban.widget.webview.WebViewCallback;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 听书详情页
 */
public class HomeListenEggsActivity extends BaseActivity implements EventListener, IListenView,
        WebViewCallback {
    private static final String TAG = "HomeListenEggsActivity";
    /**
     * Custom header from the layout; its left button is wired to back navigation in onCreate and
     * its right button to sharing in initViews, since the base header is turned off.
     */
    @BindView(R.id.ch_listen_knowledge_eggs_detail)
    ListenBookHeader mEggsListenBookHeader;
    /**
     * Drag container that the header down arrow collapses.
     */
    @BindView(R.id.nsl_listen_eggs_container)
    DragNestedScrollLayout mDragNsl;
    @BindView(R.id.riv_listen_eggs_cover_img)
    RoundImageView mEggsCoverImg;
    @BindView(R.id.iv_listen_eggs_header_play)
    ImageView mHeaderPlayIv;
    @BindView(R.id.iv_listen_eggs_header_down)
    ImageView mHeaderDownIv;
    @BindView(R.id.iv_listen_header_eggs_thumbnail)
    RoundImageView mHeaderCoverRiv;
    @BindView(R.id.tv_listen_header_eggs_name)
    TextView mHeaderNameTv;
    @BindView(R.id.iv_listen_knowledge_eggs_cover)
    ImageView mEggsCoverIv;
    @BindView(R.id.tv_listen_eggs_name)
    TextView mEggsNameTv;
    @BindView(R.id.tv_listen_eggs_play_counts)
    TextView mPlayCountsTv;
    @BindView(R.id.tv_listen_eggs_play_list)
    TextView mEggsListTv;
    @BindView(R.id.tv_listen_eggs_play_speed)
    TextView mPlaySpeedTv;
    @BindView(R.id.iv_app_listen_eggs_liked)
    ImageView mEggsLikedIv;
    @BindView(R.id.iv_app_listen_eggs_collected)
    ImageView mEggsCollectedIv;
    @BindView(R.id.iv_app_listen_eggs_note_list)
    ImageView mEggsNoteListIv;
    @BindView(R.id.iv_home_listen_eggs_write_note)
    ImageView mEggsWriteNoteIv;
    @BindView(R.id.mv_app_listen_eggs_note_count)
    QCMessageView mEggsNoteCountTv;
    /**
     * Shows the chapter's web page; pages are loaded only through the lastContentUrl check and
     * styled by onPageFinished.
     */
    @BindView(R.id.nwv_listen_knowledge_eggs_content)
    NativeWebView mEggsContentWv;
    @BindView(R.id.iv_listen_eggs_back_time)
    ImageView mPlayBackIv;
    @BindView(R.id.iv_listen_eggs_play_previous)
    ImageView mPlayPreviousIv;
    @BindView(R.id.iv_listen_eggs_playing)
    ImageView mPlayingIv;
    @BindView(R.id.iv_listen_eggs_play_next)
    ImageView mPlayNextIv;
    @BindView(R.id.iv_listen_eggs_forward_time)
    ImageView mPlayForwardIv;
    /**
     * Enabled only while this chapter is the playing one; its max and progress use the player's
     * duration and position units, and drags are passed straight to EggsPlayManager.seekTo.
     */
    @BindView(R.id.sb_listen_eggs_progress_bar)
    PlayerSeekBar mSeekBar;
    @BindView(R.id.rl_listen_eggs_display_detail)
    RelativeLayout mPlayDetailRl;
    /**
     * The like and collect count clips get direction 0 when the chapter flag is 1 and direction 1
     * otherwise, are shown only when the count is above zero, and get their numbers in
     * updateCounts.
     */
    @BindView(R.id.mv_app_listen_eggs_liked_count_clip)
    MessageClipView mTvEggsLikeClip;
    @BindView(R.id.mv_app_listen_eggs_collected_count_clip)
    MessageClipView mTvEggsCollectedClip;

    /**
     * Chapter the screen is showing; it starts from the intent extra, is re-resolved from the
     * fetched chapter list, and is replaced by the player's current chapter on each playback
     * callback, so it can change between a click and a later dialog callback.
     */
    private BookChapter chapter;
    /**
     * Null until showBookInfo runs, and the like, collect, note and chapter-list actions do
     * nothing while it is null.
     */
    private BookInfo bookInfo;
    /**
     * Set once in onCreate; the cache key, the fetches and the login/logout refresh all use it,
     * and a value of 0 skips loading.
     */
    private long bookId;
    /**
     * Latest counts from GET_NUM_OF_BOOK_INFO; like and collect responses change it by one locally
     * instead of fetching again.
     */
    private BookNumInfo bookNumInfo;

    /**
     * Compared before each loadUrl so that repeated refreshes of the same chapter do not reload
     * the page.
     */
    private String lastContentUrl;//保存上次打开的听书详情页面
    /**
     * Chosen in initBottomPlayer and passed to fetchEggsInfo; -1 means it has not been chosen yet.
     */
    private int listenType = -1;
    /**
     * Taken from the "time_type" extra; any value other than -1 overrides the membership-based
     * choice of listenType.
     */
    private int timeType = -1;
    //传入的章节号，用来确定哪个章节
    private int chapterNo = -1;
    //传入的章节ID，用来确定哪个章节
    private long chapterId;

    //点赞的requestId
    private int likeRequestId = 0;
    //取消点赞的requestId
    private int cancelLikeRequestId = 0;
    //收藏的requestId
    private int favoriteRequestId = 0;
    //取消收藏的requestId
    private int cancelFavoriteRequestId = 0;

    /**
     * Each callback redraws from the player's current chapter, so the title, icons, page and seek
     * bar follow playback even when it moves to a chapter other than the one that was opened.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            refreshPlayingChapter();
        }

        @Override
        public void onPaused() {
            refreshPlayingChapter();
        }

        @Override
        public void onStopped() {
            refreshPlayingChapter();
        }

        @Override
        public void onCompleted() {
            // Redraws first so that `chapter` already points at the player's current chapter.
            // Counts are then fetched for that chapter, and requestChapterData fetches again for
            // the same field value.
            refreshPlayingChapter();
            if (EggsPlayManager.getInstance().getCurrentChapter() != null) {
                BookChapter chapter = EggsPlayManager.getInstance().getCurrentChapter();
                ((ListenPresent) presenter).fetchNumOfBookInfo(bookId, chapter.getId());
            }
            requestChapterData();
        }

        @Override
        public void onError() {
        }

        @Override
        public void onProgress() {
            // Fires as playback advances; updateSeekBar only moves the bar when this chapter is
            // the current one.
            updateSeekBar();
        }
    };

    /**
     * hasHeader returns false and ListenBookHeader supplies the title, so the base title stays
     * empty.
     */
    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_listen_eggs;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * onPresenterAttached has an empty body here, so attaching has no effect in this class unless
     * a subclass overrides it.
     */
    @Override
    public void attachPresenter(ListenPresent presenter) {
        onPresenterAttached(presenter);
    }

    public void onPresenterAttached(ListenPresent present) {
    }

    /**
     * Every fetch below casts presenter to ListenPresent, and the return type of newPresenter is
     * what keeps that cast valid.
     */
    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built by newPresenter, which wraps this activity in a
        // WeakReferenceContext.
        return newPresenter();
    }

    /**
     * The activity is passed twice: once wrapped as the context and once as the IListenView that
     * receives onData and onError.
     */
    protected ListenPresent newPresenter() {
        return new ListenPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Sharing needs a login; a logged-out user is sent to the login flow instead of seeing the
        // dialog.
        mEggsListenBookHeader.getRightBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bl = BasicConfigStore.getInstance(HomeListenEggsActivity.this).isLoggedIn();
                if (bl) {
                    showShareDialog();
                } else {
                    DialogUtils.navigate(HomeListenEggsActivity.this);
                }
            }
        });

        // The progress value is passed unchanged, so it is in the same units as the max set in
        // updateSeekBar.
        mSeekBar.setOnSeekBarListener(new PlayerSeekBar.OnSeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                EggsPlayManager.getInstance().seekTo(progress);
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Playback may have changed while the screen was away, so the listener is added and the
        // screen redrawn straight away.
        AudioPlayerController.getInstance().addListener(playerListener);
        refreshPlayingChapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No player callbacks arrive while the screen is paused; the refresh in onPostResume
        // catches up on return.
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    @Override
    public void onRequestStart(EListenApiAction action) {

    }

    @Override
    public void onComplete(EListenApiAction action) {

    }

    @Override
    public void onData(EListenApiAction action, Object data, int requestId) {
        // Actions not listed here are ignored.
        switch (action) {
            case GET_EGGS_INFO:
                if (data instanceof BookInfo) {
                    showBookInfo((BookInfo) data);
                }
                break;
            case GET_NUM_OF_BOOK_INFO:
                if (data instanceof BookNumInfo) {
                    showBookNumInfo((BookNumInfo) data);
                }
                break;
            case ADD_EGGS_PRAISE:
                // Only a response whose requestId equals a saved ID changes state; for example, a
                // like count of 12 becomes 13 and the clip is shown. updateLikeState runs even
                // when no ID matches.
                if (likeRequestId == requestId) {
                    if (chapter != null) {
                        chapter.setChapterLike(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() + 1);
                        updateLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_like), false);
                } else if (cancelLikeRequestId == requestId) {
                    if (chapter != null) {
                        chapter.setChapterLike(0);
                    }
                    if (bookNumInfo != null) {
                        // Decrements the count; for example, going from 1 to 0 hides the like clip
                        // in updateLikeCount.
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() - 1);
                        updateLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_like), false);
                }
                updateLikeState();
                break;
            case ADD_EGGS_COLLECTION:
                // Same ID matching as the like case, but for the favorite flag and the favorite
                // count.
                if (favoriteRequestId == requestId) {
                    if (chapter != null) {
                        chapter.setChapterFavorite(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() + 1);
                        updateCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_collection), false);
                } else if (cancelFavoriteRequestId == requestId) {
                    if (chapter != null) {
                        chapter.setChapterFavorite(0);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() - 1);
                        updateCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_collection), false);
                }
                updateCollectState();
                break;
        }
    }

    @Override
    public void onError(EListenApiAction action, int code, String msg, Object data, int requestId) {
        switch (action) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the removals in onDestroy, so login and logout reach onEvent2 for the whole
        // life of the activity.
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);

        // Both sides are string literals: the first comparison is false and the second is true, so
        // bookId is set to 64.
        if ("test".equals("production")) {
            bookId = 99999999L;
        } else if ("production".equals("production")) {
            //正式环境
            bookId = 64L;
        }

        //自定义标题栏 返回到上一页
        mEggsListenBookHeader.getLeftBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The extra is optional. Its chapter number is kept so showBookInfo can find the same
        // chapter again in the freshly fetched list.
        chapter = (BookChapter) getIntent().getSerializableExtra("chapter_info");
        if (chapter != null) {
            chapterNo = chapter.getChapterNo();
        }
        // -1 marks the ID as absent. showBookInfo uses it only when no chapter number was passed.
        chapterId = getIntent().getLongExtra("chapter_id", -1);
        timeType = getIntent().getIntExtra("time_type", -1);
        if (bookId != 0) {
            //数据缓存
            String eggsInfoJson = MMKV.defaultMMKV().decodeString(getCacheKey());
            // Cached info fills the screen before the network answers; showBookInfo also writes it
            // back to the cache and dispatches book_change for it.
            if (!TextUtils.isEmpty(eggsInfoJson)) {
                BookInfo bookInfo = GsonUtil.fromJson(eggsInfoJson, BookInfo.class);
                showBookInfo(bookInfo);
            }
            initBottomPlayer();
        }
        // Runs whether or not bookId allowed loading, so the speed label always matches the
        // player's current speed.
        updateSpeedText();
    }


    private void initBottomPlayer() {
        // Example: with time_type absent (-1) and getIsMember2() returning anything other than 1,
        // listenType becomes 0; a return of 1 gives 1.
        if (-1 != timeType) {
            listenType = timeType;
        } else if (BasicConfigStore.getInstance(this).getIsMember2() != 1) {
            listenType = 0;
        } else {
            listenType = 1;
        }

        ((ListenPresent) presenter).fetchEggsInfo(bookId, listenType, 2);
        // At this point `chapter` is the intent's chapter or null, so counts are fetched only when
        // a chapter was passed in.
        requestChapterData();
    }

    private void requestChapterData() {
        if (chapter != null) {
            ((ListenPresent) presenter).fetchNumOfBookInfo(bookId, chapter.getId());
        }
    }

    /**
     * 点赞当前章节
     */
    private void likeChapter() {
        // Checks run in this order: book info present, then login (which may open the login flow),
        // then a known chapter.
        if (bookInfo == null) {
            return;
        }
        if (!BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn()) {
            DialogUtils.navigate(this);
            return;
        }
        if (chapter != null) {
            boolean isLike = chapter.getChapterLike() == 1;
            if (isLike) {
                // The chapter's current like flag picks the request: value 0 cancels and value 1
                // likes, and the returned ID is kept for onData to match.
                cancelLikeRequestId = ((ListenPresent) presenter).addEggsPraise(bookInfo.getId(), chapter.getId(), 0);
            } else {
                likeRequestId = ((ListenPresent) presenter).addEggsPraise(bookInfo.getId(), chapter.getId(), 1);
            }
        }
    }

    /**
     * 收藏当前章节
     */
    private void collectChapter() {
        // Same flow as likeChapter but for favorites, with the ID saved under the favorite or
        // cancel-favorite field.
        if (bookInfo == null) {
            return;
        }
        if (!BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn()) {
            DialogUtils.navigate(this);
            return;
        }
        if (chapter != null) {
            boolean isCollection = chapter.getChapterFavorite() == 1;
            if (isCollection) {
                cancelFavoriteRequestId = ((ListenPresent) presenter).addEggsCollection(bookInfo.getId(), chapter.getId(), 0);
            } else {
                favoriteRequestId = ((ListenPresent) presenter).addEggsCollection(bookInfo.getId(), chapter.getId(), 1);
            }
        }
    }

    private String getCacheKey() {
        // Example: with bookId 64 the key is "listen_eggs_info64".
        return "listen_eggs_info" + bookId;
    }

    private void showBookInfo(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        // The fields and cache are updated before chapter lookup, so a BookInfo with no matching
        // chapter is still stored even though the rest of the screen is not redrawn.
        this.bookInfo = bookInfo;
        if (!TextUtils.isEmpty(bookInfo.getCoverUrl())) {
            //头部封面
            Glide.with(this).load(bookInfo.getCoverUrl()).placeholder(R.drawable.app_wish_cover_placeholder).into(mHeaderCoverRiv);
            //中部封面
            Glide.with(this).load(bookInfo.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(mEggsCoverImg);
            //底部播放器封面
            Glide.with(this).load(bookInfo.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(mEggsCoverIv);
        }
        EventManager.getInstance().dispatchEvent("book_change", this.bookInfo);
        // Written on every call, including when onCreate re-shows the cached copy, so the cache
        // always holds the last info shown.
        MMKV.defaultMMKV().encode(getCacheKey(), GsonUtil.toJson(bookInfo));

        List<BookChapter> chapterList = bookInfo.getBookChapterVoList();
        if (chapterList != null && chapterList.size() > 0) {
            // The chapter number takes priority over the ID. When either is set and has no match,
            // `chapter` becomes null. When neither is set, or the list is empty, the existing
            // chapter is kept.
            if (chapterNo != -1) {
                chapter = findChapterByNo(chapterList, chapterNo);
            } else if (chapterId != -1) {
                chapter = findChapterById(chapterList, chapterId);
            }
        }

        if (chapter == null) {
            return;
        }

        // The pause-style icons appear only when audio is playing and the player's chapter is this
        // book's chapter.
        if (AudioPlayerController.getInstance().isPlaying() && EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
            mPlayingIv.setImageResource(R.drawable.app_view_listen_playing_icon);
            mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
        } else {
            mPlayingIv.setImageResource(R.drawable.app_view_listen_triangle_pause_icon);
            mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_play_icon);
        }
        //标题名称
        mEggsListenBookHeader.setTitle(chapter.getChapterName());

        //中部标题名称
        mEggsNameTv.setText(chapter.getChapterName());

        //底部标题名称
        mHeaderNameTv.setText(chapter.getChapterName());

        //播放次数
        String playCounts = getString(R.string.app_home_book_play_number) + " " + chapter.getChapterReadPeopleStr();
        SpannableString spannableString = new SpannableString(playCounts);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // The bold span covers the count text at the end of the label. Example: a 10-character
        // label whose count text is 4 long is bolded over 6 to 10 below 10000 reads, and over 6 to
        // 8 at 10000 or more, which leaves the last two characters plain.
        if (chapter.getChapterReadPeople() < 10000) {
            spannableString.setSpan(boldSpan, playCounts.length() - String.valueOf(chapter.getChapterReadPeopleStr()).length(), playCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(boldSpan, playCounts.length() - String.valueOf(chapter.getChapterReadPeopleStr()).length(), playCounts.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPlayCountsTv.setText(spannableString);

        //点赞、收藏
        updateChapterButtons();

        //收藏状态
        updateCollectState();

        //点赞状态
        updateLikeState();
        //加载听书详情页
        String contentUrl = "";
        if (chapter != null) {
            contentUrl = chapter.getChapterUrl();
        }
        // A page loads only when the URL is non-empty and differs from the last one loaded, and
        // the callback is set so that onPageFinished can style it.
        if (!TextUtils.isEmpty(contentUrl) && !contentUrl.equals(lastContentUrl)) {
            mEggsContentWv.loadUrl(contentUrl);
            lastContentUrl = contentUrl;
            mEggsContentWv.setWebViewCallback(this);
        }
        //设置播放控制按钮状态
        updatePlayControls();
        updateSeekBar();
    }

    /**
     * Only sets the clip directions; the icons and the pop animation are handled by
     * updateLikeState and updateCollectState.
     */
    private void updateChapterButtons() {
        if (chapter == null) {
            return;
        }
        //点赞按钮
        if (chapter.getChapterLike() == 1) {
            //已经点赞
            mTvEggsLikeClip.setDirection(0);
        } else {
            //没有点赞
            mTvEggsLikeClip.setDirection(1);
        }
        //收藏按钮
        if (chapter.getChapterFavorite() == 1) {
            //已经收藏
            mTvEggsCollectedClip.setDirection(0);
        } else {
            //没有收藏
            mTvEggsCollectedClip.setDirection(1);
        }
    }

    /**
     * Stores the counts first, because the count helpers called at the end read the field rather
     * than the parameter.
     */
    private void showBookNumInfo(BookNumInfo bookNumInfo) {
        if (bookNumInfo == null) {
            return;
        }
        this.bookNumInfo = bookNumInfo;
        //笔记数
        if (bookNumInfo.getApprovalNoteCount() > 0) {
            //笔记总数
            if (mEggsNoteCountTv.getVisibility() != View.VISIBLE) {
                mEggsNoteCountTv.setVisibility(View.VISIBLE);
            }
            // An empty count string leaves the badge's previous text as it was.
            if (!TextUtils.isEmpty(bookNumInfo.getApprovalNoteCountStr())) {
                mEggsNoteCountTv.setText(bookNumInfo.getApprovalNoteCountStr());
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's layout space when there are no notes.
            if (mEggsNoteCountTv.getVisibility() != View.INVISIBLE) {
                mEggsNoteCountTv.setVisibility(View.INVISIBLE);
            }
        }
        //收藏数
        updateCollectCount();
        updateLikeCount();
        // Runs after the show/hide helpers so the clips show the new like and favorite numbers.
        updateCounts();
    }

    private void refreshPlayingChapter() {
        // The player's chapter wins over the opened one whenever the player has one, so after next
        // or previous the screen follows playback.
        if (EggsPlayManager.getInstance().getCurrentChapter() != null) {
            chapter = EggsPlayManager.getInstance().getCurrentChapter();
        }
        if (chapter != null) {
            //标题名称
            mEggsListenBookHeader.setTitle(chapter.getChapterName());

            //中部标题名称
            mEggsNameTv.setText(chapter.getChapterName());

            //底部标题名称
            mHeaderNameTv.setText(chapter.getChapterName());
            //是否点赞
            if (chapter.getChapterLike() == 1) {
                mEggsLikedIv.setImageResource(R.drawable.app_home_listen_book_liked);
            } else {
                mEggsLikedIv.setImageResource(R.drawable.app_home_listen_book_dislike);
            }
            //是否收藏
            if (chapter.getChapterFavorite() == 1) {
                mEggsCollectedIv.setImageResource(R.drawable.app_home_listen_book_collected);
            } else {
                mEggsCollectedIv.setImageResource(R.drawable.app_home_listen_book_no_collection);
            }
            //播放次数
            String playCounts = getString(R.string.app_home_book_play_number) + " " + chapter.getChapterReadPeopleStr();
            SpannableString spannableString = new SpannableString(playCounts);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            if (chapter.getChapterReadPeople() < 10000) {
                spannableString.setSpan(boldSpan, playCounts.length() - String.valueOf(chapter.getChapterReadPeopleStr()).length(), playCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(boldSpan, playCounts.length() - String.valueOf(chapter.getChapterReadPeopleStr()).length(), playCounts.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mPlayCountsTv.setText(spannableString);

            //加载听书详情页
            String contentUrl = "";
            // The page is swapped only when the player's current book is this screen's bookInfo,
            // so a chapter from another book does not replace the content.
            if (EggsPlayManager.getInstance().isCurrentBook(bookInfo)) {
                if (chapter != null) {
                    contentUrl = chapter.getChapterUrl();
                }
            }
            if (!TextUtils.isEmpty(contentUrl) && !contentUrl.equals(lastContentUrl)) {
                mEggsContentWv.loadUrl(contentUrl);
                lastContentUrl = contentUrl;
                mEggsContentWv.setWebViewCallback(this);
            }
            //设置播放控制按钮状态
            updatePlayControls();
            // Refreshes the seek bar together with the controls, using the chapter that was just
            // adopted.
            updateSeekBar();
        }
    }

    private void updateLikeCount() {
        if (bookNumInfo == null) {
            return;
        }
        // Hides the clip at zero; for example, a count going from 1 to 0 after a cancel hides it.
        if (bookNumInfo.getBookLikeCount() > 0) {
            mTvEggsLikeClip.show();
        } else {
            mTvEggsLikeClip.hide();
        }
    }

    private void updateCollectCount() {
        if (bookNumInfo == null) {
            return;
        }
        // Same rule as updateLikeCount, applied to the favorite count.
        if (bookNumInfo.getBookFavoriteCount() > 0) {
            mTvEggsCollectedClip.show();
        } else {
            mTvEggsCollectedClip.hide();
        }
    }

    /**
     * 收藏状态
     */
    private void updateCollectState() {
        // 本地更新图标显示
        // 是否收藏
        if (chapter != null && chapter.getChapterFavorite() == 1) {
            mEggsCollectedIv.setImageResource(R.drawable.app_home_listen_book_collected);
            // Pops the icon from 1x to 1.5x and back over 300 ms. It runs on each call while the
            // flag is 1, including every redraw from showBookInfo.
            new AnimatorUtils.Builder(mEggsCollectedIv).
                    animateScaleX(1f, 1.5f, 1f)
                    .animateScaleY(1f, 1.5f, 1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .build().start();
        } else {
            mEggsCollectedIv.setImageResource(R.drawable.app_home_listen_book_no_collection);
        }
        // Runs in both branches so that the clip animates whenever the state is redrawn.
        mTvEggsCollectedClip.updateAnimation();
    }

    /**
     * 点赞状态
     */
    private void updateLikeState() {
        // 本地更新图标显示
        // 是否点赞
        if (chapter != null && chapter.getChapterLike() == 1) {
            mEggsLikedIv.setImageResource(R.drawable.app_home_listen_book_liked);
            // Same pop animation as the collect icon, applied to the like icon while the like flag
            // is 1.
            new AnimatorUtils.Builder(mEggsLikedIv).
                    animateScaleX(1f, 1.5f, 1f)
                    .animateScaleY(1f, 1.5f, 1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .build().start();
        } else {
            mEggsLikedIv.setImageResource(R.drawable.app_home_listen_book_dislike);
        }
        mTvEggsLikeClip.updateAnimation();
    }

    private void updateCounts() {
        if (bookNumInfo == null) {
            return;
        }
        // Only this method pushes numbers into the clips; the like and collect responses change
        // bookNumInfo but update only visibility.
        mTvEggsLikeClip.setNumber(bookNumInfo.getBookLikeCount());
        mTvEggsCollectedClip.setNumber(bookNumInfo.getBookFavoriteCount());
    }




    /**
     * All listed IDs route to this single handler. The icon and its enclosing layout map to the
     * same action for like, collect and the note list.
     */
    @OnClick({R.id.iv_home_listen_eggs_write_note, R.id.iv_app_listen_eggs_collected, R.id.iv_app_listen_eggs_liked, R.id.iv_app_listen_eggs_note_list, R.id.tv_listen_eggs_play_list, R.id.tv_listen_eggs_play_speed, R.id.iv_listen_eggs_playing, R.id.iv_listen_eggs_play_previous, R.id.iv_listen_eggs_play_next, R.id.iv_listen_eggs_back_time, R.id.iv_listen_eggs_forward_time, R.id.ll_app_listen_eggs_liked, R.id.ll_app_listen_eggs_collected, R.id.ll_app_listen_eggs_note_list, R.id.iv_listen_eggs_header_play, R.id.iv_listen_eggs_header_down, 2131297310})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_listen_eggs_write_note:
                //写笔记
                if (BasicConfigStore.getInstance(this).isLoggedIn()) {
                    if (bookInfo != null && chapter != null) {
                        Navigator.openWriteNotes(bookInfo.getId(), chapter.getId(), this, null);
                    }
                } else {
                    DialogUtils.navigate(this);
                }
                break;
            case R.id.iv_app_listen_eggs_collected:
            case R.id.ll_app_listen_eggs_collected:
                //点击收藏
                collectChapter();
                break;
            case R.id.iv_app_listen_eggs_liked:
            case R.id.ll_app_listen_eggs_liked:
                //点击点赞
                likeChapter();
                break;
            case R.id.iv_app_listen_eggs_note_list:
            case R.id.ll_app_listen_eggs_note_list:
                //笔记列表
                showNoteDialog();
                break;
            case R.id.tv_listen_eggs_play_list:
                //目录列表
                showChapterListDialog();
                break;
            case R.id.tv_listen_eggs_play_speed:
                // The speed dialog opens only when this chapter is the player's current one.
                if (!EggsPlayManager.getInstance().isCurrentChapter(chapter)) {
                    return;
                }
                //播放倍速
                showSpeedDialog();
                break;
            case R.id.iv_listen_eggs_playing:
                // The order matters: pause if this chapter is playing, resume if it is paused, and
                // otherwise start the chapter by number.
                if (EggsPlayManager.getInstance().isCurrentBook(bookInfo)) {
                    if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
                        AudioPlayerController.getInstance().pause();
                        mPlayingIv.setImageResource(R.drawable.app_view_listen_triangle_pause_icon);
                        return;
                    } else if (EggsPlayManager.getInstance().isPausedChapter(bookInfo, chapter)) {
                        boolean bl = BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn();
                        if (bl) {
                            EggsPlayManager.getInstance().replay();
                            mPlayingIv.setImageResource(R.drawable.app_view_listen_playing_icon);
                        } else {
                            // When not logged in, the dialog's continue choice still resumes
                            // playback; its login choice does nothing here.
                            DialogUtils.showNotLoggedInDialog(this, new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {
                                }

                                @Override
                                public void onContinue() {
                                    EggsPlayManager.getInstance().replay();
                                    mPlayingIv.setImageResource(R.drawable.app_view_listen_playing_icon);
                                }
                            });
                        }
                        return;
                    }
                }
                if (chapter == null) {
                    return;
                }
                // The icon follows the value returned by playChapter, so a failed start leaves the
                // play-style icon showing.
                if (EggsPlayManager.getInstance().playChapter(bookInfo, chapter.getChapterNo())) {
                    mPlayingIv.setImageResource(R.drawable.app_view_listen_playing_icon);
                } else {
                    mPlayingIv.setImageResource(R.drawable.app_view_listen_triangle_pause_icon);
                }
                break;
            case R.id.iv_listen_eggs_play_previous:
                //播放上一章节，播放完整章节
                boolean success;
                // While this chapter is playing, the player steps back itself; otherwise the
                // target is this chapter's number minus one, for example chapter 3 goes to 2.
                if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
                    success = EggsPlayManager.getInstance().playPrevious(bookInfo);
                } else {
                    if (chapter == null) {
                        return;
                    }
                    success = EggsPlayManager.getInstance().playChapter(bookInfo, chapter.getChapterNo() - 1);
                }
                // A false result shows the no-previous toast and skips the redraw.
                if (!success) {
                    QCToast.show(this, getString(R.string.app_home_book_play_no_pre), false);
                    return;
                }
                refreshPlayingChapter();
                break;
            case R.id.iv_listen_eggs_play_next:
                // Mirrors previous: playNext while playing, otherwise chapter number plus one, for
                // example 3 goes to 4; a false result shows the no-next toast.
                if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
                    success = EggsPlayManager.getInstance().playNext(bookInfo);
                } else {
                    if (chapter == null) {
                        return;
                    }
                    success = EggsPlayManager.getInstance().playChapter(bookInfo, chapter.getChapterNo() + 1);
                }
                if (!success) {
                    QCToast.show(this, getString(R.string.app_home_book_play_no_next), false);
                    return;
                }
                refreshPlayingChapter();
                break;
            case R.id.iv_listen_eggs_back_time:
                if (!EggsPlayManager.getInstance().isCurrentChapter(chapter)) {
                    return;
                }
                // Example: at 10000 ms the target is -5000, which is clamped to 0.
                long position = AudioPlayerController.getInstance().getCurrentPosition();
                long seekTo = position - 15 * 1000;
                if (seekTo <= 0) {
                    seekTo = 0;
                }

                EggsPlayManager.getInstance().seekTo(seekTo);
                break;
            case R.id.iv_listen_eggs_forward_time:
                if (!EggsPlayManager.getInstance().isCurrentChapter(chapter)) {
                    return;
                }
                long currPosition = AudioPlayerController.getInstance().getCurrentPosition();
                long totalSeekLong = AudioPlayerController.getInstance().getDuration();
                // Example: at 170000 ms with a duration of 180000 the target is 185000, which is
                // clamped to 180000.
                long seekToPosition = currPosition + (15 * 1000);
                if (seekToPosition >= totalSeekLong) {
                    seekToPosition = totalSeekLong;
                }
                EggsPlayManager.getInstance().seekTo(seekToPosition);
                break;
            case R.id.iv_listen_eggs_header_down:
                mDragNsl.collapse();
                break;
            case R.id.iv_listen_eggs_header_play:
                if (EggsPlayManager.getInstance().isCurrentBook(bookInfo)) {
                    // Same pause and resume flow as the bottom play button, but it drives the
                    // header icon.
                    if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
                        AudioPlayerController.getInstance().pause();
                        mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_play_icon);
                        return;
                    } else if (EggsPlayManager.getInstance().isPausedChapter(bookInfo, chapter)) {
                        boolean bl1 = BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn();
                        if (bl1) {
                            EggsPlayManager.getInstance().replay();
                            mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
                        } else {
                            DialogUtils.showNotLoggedInDialog(this, new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {
                                }

                                @Override
                                public void onContinue() {
                                    EggsPlayManager.getInstance().replay();
                                    mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                }
                            });
                        }
                        return;
                    }
                }
                if (chapter == null) {
                    return;
                }
                // Unlike the bottom play button, starting a new chapter here needs a login or the
                // dialog's continue choice.
                boolean bl1 = BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn();
                if (bl1) {
                    if (!EggsPlayManager.getInstance().playChapter(bookInfo, chapter.getChapterNo())) {
                        mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_play_icon);
                    } else {
                        mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
                    }
                } else {
                    DialogUtils.showNotLoggedInDialog(this, new DialogUtils.ActionCallback() {
                        @Override
                        public void onLogin() {
                        }

                        @Override
                        public void onContinue() {
                            // Reads the `chapter` field when continue is tapped, not when the
                            // dialog opened, so it plays whatever chapter is current at that
                            // moment.
                            if (!EggsPlayManager.getInstance().playChapter(bookInfo, chapter.getChapterNo())) {
                                mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_play_icon);
                            } else {
                                mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 显示笔记
     */
    private void showNoteDialog() {
        // The bundle gets the book and chapter ID only when a chapter is known; otherwise the note
        // fragment opens with an empty bundle.
        if (bookInfo == null) {
            return;
        }
        HomeListenBookNoteFragment listenBookNoteFragment = new HomeListenBookNoteFragment();
        Bundle bundle = new Bundle();
        if (bookInfo != null && chapter != null) {
            bundle.putSerializable("bookInfo", bookInfo);
            bundle.putLong("chapter_id", chapter.getId());
        }
        listenBookNoteFragment.setArguments(bundle);
        listenBookNoteFragment.show(getSupportFragmentManager(), "Listen");
    }

    private void showSpeedDialog() {
        // The items are used only for display: a tap is mapped by its position, so the order of
        // getSpeedItems must match the 0.75 to 2.0 cases below.
        final List<PopupListItemBean> items = EggsPlayManager.getInstance().getSpeedItems();
        final UpSpeedListAdapter mAdapter = new UpSpeedListAdapter(HomeListenEggsActivity.this, items);
        CustomListDialog.newInstance("multiple")
                .setLayoutId(R.layout.home_multiple_speed_dialog_layout)
                .setAdapter(mAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Positions 0 to 4 map to 0.75, 1.0, 1.25, 1.5 and 2.0. Any other
                                // position leaves the speed unchanged but still closes the dialog
                                // and refreshes the label.
                                switch (i) {
                                    case 0:
                                        EggsPlayManager.getInstance().setPlaybackSpeed(0.75f);
                                        break;
                                    case 1:
                                        EggsPlayManager.getInstance().setPlaybackSpeed(1.0f);
                                        break;
                                    case 2:
                                        EggsPlayManager.getInstance().setPlaybackSpeed(1.25f);
                                        break;
                                    case 3:
                                        EggsPlayManager.getInstance().setPlaybackSpeed(1.5f);
                                        break;
                                    case 4:
                                        EggsPlayManager.getInstance().setPlaybackSpeed(2.0f);
                                        break;
                                }
                                dialog.dismiss();
                                updateSpeedText();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel_multiple_speed, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation).showDialog(getSupportFragmentManager());

    }

    //设置播放控制按钮状态
    private void updatePlayControls() {
        //如果是当前播放的章节才能拖动进度
        if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
            // Dragging is allowed only while the player reports this book's chapter as the playing
            // one.
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
        // The icon pair uses the same check as showBookInfo: pause-style icons only while audio
        // plays this chapter.
        if (AudioPlayerController.getInstance().isPlaying() && EggsPlayManager.getInstance().isPlayingChapter(bookInfo, chapter)) {
            mPlayingIv.setImageResource(R.drawable.app_view_listen_playing_icon);
            mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
        } else {
            mPlayingIv.setImageResource(R.drawable.app_view_listen_triangle_pause_icon);
            mHeaderPlayIv.setImageResource(R.drawable.app_listen_floating_play_icon);
        }
    }

    //更新进度，缓存
    private void updateSeekBar() {
        // While this chapter is current, the bar mirrors the player. Example: a duration of 200000
        // with 50 percent buffered sets the second progress to 100000.
        if (EggsPlayManager.getInstance().isCurrentChapter(chapter)) {
            // progress
            int total = (int) AudioPlayerController.getInstance().getDuration();
            int currPosition = (int) AudioPlayerController.getInstance().getCurrentPosition();

            //更新进度条
            mSeekBar.setMax(total);
            //更新缓存进度
            int position = (total * AudioPlayerController.getInstance().getBufferedPercentage()) / 100;
            mSeekBar.setSecondProgress(position);
            //更新播放进度
            mSeekBar.setProgress(currPosition);
        } else {
            // For any other chapter the bar shows that chapter's stored duration with progress at
            // 0; with no chapter the max is 0.
            long duration = 0;
            if (chapter != null) {
                duration = chapter.getDuration();
            }
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress(0);
        }
    }

    //控制播放倍速文字显示
    private void updateSpeedText() {
        // At 1.0 the generic label is shown; any other speed shows the number. Example: 1.25 shows
        // "1.25倍速".
        float speed = EggsPlayManager.getInstance().getPlaybackSpeed();
        if (speed == 1.0f) {
            mPlaySpeedTv.setText("倍速播放");
        } else {
            mPlaySpeedTv.setText(speed + "倍速");
        }
    }

    /**
     * 显示书籍的目录列表
     */
    private void showChapterListDialog() {
        if (bookInfo == null || chapter == null) {
            return;
        }
        HomeListenEggsShadeFragment listenBookShadeFragment = new HomeListenEggsShadeFragment();
        Bundle bundle = new Bundle();
        // The fragment is told where the play-detail block ends. Example: a top of 100 and a
        // height of 300 pass 400 as topHeight.
        int spaceHeight = mPlayDetailRl.getTop() + mPlayDetailRl.getHeight();
        bundle.putInt("topHeight", spaceHeight);
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putInt("chapterNo", chapter.getChapterNo());
        listenBookShadeFragment.setArguments(bundle);
        listenBookShadeFragment.show(getSupportFragmentManager(), "Listen");
    }

    @Override
    public void onEvent2(String event, Object object) {
        // Login and logout both re-run the book info fetch, recompute listenType and fetch counts
        // again.
        switch (event) {
            case "login":
            case "logout":
                if (bookId != 0) {
                    initBottomPlayer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过标题编号找到当前章节
     *
     * @param list    标题列表
     * @param chapter 标题编号
     * @return BookChapter
     */
    private BookChapter findChapterByNo(List<BookChapter> list, int chapter) {
        if (list != null && list.size() > 0) {
            for (BookChapter item : list) {
                // A chapter number of 0 never matches, and the first item with an equal number is
                // returned.
                if (chapter != 0 && item.getChapterNo() == chapter) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 通过标题ID找到当前章节
     *
     * @param list      标题列表
     * @param chapterId 标题ID
     * @return BookChapter
     */
    private BookChapter findChapterById(List<BookChapter> list, long chapterId) {
        if (list != null && list.size() > 0) {
            for (BookChapter item : list) {
                // A chapter ID of 0 never matches, and the first item with an equal ID is
                // returned.
                if (chapterId != 0 && item.getId() == chapterId) {
                    return item;
                }
            }
        }
        return null;
    }

    private void showShareDialog() {
        // Opens the share sheet at the bottom of the screen with the shared enter/exit animation
        // and a cancelable flag.
        ShareSocialDialog
                .newInstance()
                .setShareType(4)
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation).showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in onCreate so that events stop reaching this activity after
        // it is destroyed.
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onPageFinished(String url) {
        // Builds a script that appends a style tag to the first head element, making images full
        // width with auto height and setting a 25px by 16px body margin.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("var heads = document.getElementsByTagName('head');");
        stringBuilder.append("var style = document.createElement('style');");
        stringBuilder.append("style.type = 'text/css';");
        stringBuilder.append("style.innerText='img{width:100%;height:auto} body{margin:25px 16px}';");
        stringBuilder.append("heads[0].append(style);");
        QCLog.debug(stringBuilder.toString());

        if (mEggsContentWv != null) {
            // Runs the style script after each finished page load; the script's result is handed
            // to handleResult, which does nothing with it.
            mEggsContentWv.evaluateJavascript(stringBuilder.toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);
                }

                public void handleResult(String value) {
                }
            });
        }
    }
}
