/*
 * Shows one book's listening page. It reads a book id from the intent, draws any cached copy of
 * the book from MMKV at once, and then asks ListenPresent for fresh book data and counts, which
 * come back through onData and onError. bindBookInfo is the central step: it stores the book,
 * rebuilds the audio/video pager, rewrites the cache and fills the header, play count, chapter
 * list and like/collect icons. Chapter taps go through onItemClick2 to BookPlayManager and
 * AudioPlayerController, whose callbacks refresh the list and progress. Listeners added in
 * onCreate and onPostResume are removed in onDestroy and onPause.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.ListenBookChapterAdapter;
import com.syritra.yiban.adapter.ListenPageIndicatorAdapter;
import com.syritra.yiban.adapter.UpSpeedListAdapter;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomListDialog;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.BookNumInfo;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.manager.CountDownTimeManager;
import com.syritra.yiban.manager.OnCountDownTimeListener;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.player.PlayerLoadingListener;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.ui.fragment.HomeListenBookNoteFragment;
import com.syritra.yiban.ui.fragment.HomeListenShadeFragment;
import com.syritra.yiban.ui.fragment.ListenBookVideoFragment;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.EmptyView;
import com.syritra.yiban.widget.LandLayoutVideoView;
import com.syritra.yiban.widget.ListenBookHeader;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.NonSlidingViewPager;
import com.syritra.yiban.widget.QCMessageView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 听书播放详情页面
 */
public class HomeListenActivity extends BaseActivity implements EventListener, OnItemClickListener, IListenView {
    /**
     * Tab order matters: index 0 is the audio page and index 1 the video page.
     * pageAdapter.getFragmentAt(1) and tab position 1 are both treated as the video player
     * throughout.
     */
    private static final String[] TAB_TITLES = new String[]{"音频", "视频"};
    @BindView(R.id.ch_app_listen_book_detail)
    ListenBookHeader mListenBookHeader;
    @BindView(R.id.iv_app_listen_book_liked)
    ImageView mBookLikedIv;
    @BindView(R.id.iv_app_listen_book_collected)
    ImageView mBookCollectedIv;
    @BindView(R.id.tv_listen_book_name)
    TextView mBookNameTv;
    @BindView(R.id.tv_listen_book_authors)
    TextView mBookAuthorsTv;
    @BindView(R.id.tv_listen_book_play_counts)
    TextView mPlayCountsTv;
    @BindView(R.id.tl_listen_book_indicator)
    TabPagerIndicator mListenTl;
    @BindView(R.id.tv_listen_book_play_speed)
    TextView mPlaySpeedTv;
    @BindView(R.id.tv_listen_book_play_timer)
    TextView mTimerCloseTv;
    @BindView(R.id.tv_listen_book_chapter_counts)
    TextView mChapterCountsTv;
    @BindView(R.id.iv_app_listen_book_note_list)
    ImageView mBookNoteIv;
    @BindView(R.id.riv_listen_book_cover_img)
    RoundImageView mBookCoverImg;
    @BindView(R.id.nwv_listen_book_content_brief)
    NativeWebView nativewebview;
    @BindView(R.id.iv_home_listen_book_write_note)
    ImageView mWriteNoteIv;
    @BindView(R.id.rv_listen_book_chapter_list)
    RecyclerView mChapterRv;
    @BindView(R.id.mv_app_listen_book_collected_count_clip)
    MessageClipView mTvListenCollectedClip;
    @BindView(R.id.mv_app_listen_book_liked_count_clip)
    MessageClipView mTvListenLikeClip;
    @BindView(R.id.mv_app_listen_book_note_count)
    QCMessageView mNoteCountTv;
    @BindView(R.id.rl_listen_book_content)
    RelativeLayout mBookInfoLayout;
    @BindView(R.id.ev_listen_book_empty)
    EmptyView mEmptyView;
    @BindView(R.id.vp_listen_book_audio_video)
    NonSlidingViewPager mBookDisplayVp;
    @BindView(R.id.ll_listen_book_display_detail)
    LinearLayout mPlayDetailLl;
    /**
     * The same list object is handed to chapterAdapter in initChapterAdapter. bindBookInfo clears
     * and refills it in place rather than replacing it, so the adapter keeps seeing the current
     * chapters.
     */
    private List<BookChapter> chapters;
    private ListenBookChapterAdapter chapterAdapter;
    /**
     * Read from the "bookId" extra. A value of 0 means no book, so no cache read and no request is
     * made.
     */
    private long bookId;
    /**
     * Set only by bindBookInfo, from the cache or a network result. It stays null until then, and
     * most handlers return early while it is null.
     */
    private BookInfo bookInfo;
    /**
     * Set by bindNumInfo. Like and collect responses adjust its counts locally instead of
     * re-fetching.
     */
    private BookNumInfo bookNumInfo;
    /**
     * 倍速列表
     */
    private List<PopupListItemBean> speedItems;

    /**
     * 定时列表
     */
    private List<PopupListItemBean> timerItems;
    /**
     * Shared countdown manager. It also receives the current book in bindBookInfo and drives the
     * timer label through timerListener.
     */
    private CountDownTimeManager timerManager;
    private ListenPageIndicatorAdapter pageAdapter;
    /**
     * Rebuilt each time a dialog opens. They are kept as fields so the item click handlers can
     * refresh the list after a choice.
     */
    UpSpeedListAdapter speedAdapter;

    UpSpeedListAdapter timerAdapter;
    /**
     * Sent as the chapter id with the count request, note writing and the note list. It starts at
     * 0 and is not reassigned in this class.
     */
    private long chapterId = 0;

    /**
     * True while the video tab (position 1) is selected. It decides whether the speed label and
     * speed dialog work on the video player or on BookPlayManager.
     */
    private boolean isVideoTab = false;

    /**
     * Each toggle stores the request id the presenter returns. onData compares the incoming
     * requestId against these four fields to tell an add response from a cancel. A response
     * matching none of them only refreshes the icon.
     */
    private int likeRequestId = 0;
    private int cancelLikeRequestId = 0;
    private int collectRequestId = 0;
    private int cancelCollectRequestId = 0;

    @Override
    public void attachPresenter(ListenPresent presenter) {
        onPresenterSet(presenter);
    }

    /**
     * Delegates to createListenPresent. Every request in this class casts the inherited presenter
     * to ListenPresent, so an override must still return a ListenPresent.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createListenPresent();
    }

    protected ListenPresent createListenPresent() {
        // Passes the activity twice: wrapped as the context, and directly as the IListenView that
        // receives onData and onError.
        return new ListenPresent(new WeakReferenceContext(this), this);
    }

    /**
     * Source label from the "listening_from" extra, sent with the analytics event in
     * reportListeningSource. It is null when the extra is absent.
     */
    private String listeningFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player listener and the login/logout subscriptions are registered here and removed
        // in onDestroy. This keeps the two lifecycles paired.
        AudioPlayerController.getInstance().addListener(playerListener);
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);
        timerManager = CountDownTimeManager.getInstance();
        mListenBookHeader.getLeftBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listeningFrom = getIntent().getStringExtra("listening_from");
        bookId = getIntent().getLongExtra("bookId", 0);
        // Cache first: a stored JSON copy is bound immediately so the page is not blank, and the
        // network result then rebinds over it. The local bookInfo shadows the field, but
        // bindBookInfo assigns the field itself.
        if (bookId != 0) {
            String cache = MMKV.defaultMMKV().decodeString(getPlayerCacheKey());
            if (!TextUtils.isEmpty(cache)) {
                BookInfo bookInfo = GsonUtil.fromJson(cache, BookInfo.class);
                bindBookInfo(bookInfo);
            }
            loadBookInfo();
            loadNumOfBookInfo();
        }
        // isVideoTab is still false here, so this reads BookPlayManager's speed and never touches
        // pageAdapter, which may not exist yet.
        updateSpeedText();
    }


    /**
     * Called from onCreate, from onCompleted after a chapter ends, and on login or logout. The
     * result arrives in onData as GET_BOOK_INFO.
     */
    private void loadBookInfo() {
        if (bookId != 0) {
            ((ListenPresent) presenter).fetchBookInfo(bookId);
        }
    }

    private void loadNumOfBookInfo() {
        if (bookId != 0) {
            ((ListenPresent) presenter).fetchNumOfBookInfo(bookId, chapterId);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The share button checks three cases in order. A logged-out user is sent to
        // DialogUtils.navigate; a logged-in user whose getIsMember2() is not 1 gets the member
        // dialog; anyone else gets the share sheet.
        mListenBookHeader.getRightBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(HomeListenActivity.this).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(HomeListenActivity.this).getIsMember2() == 1) {
                        showShareDialog();
                    } else {
                        DialogUtils.showMemberDialog(HomeListenActivity.this);
                    }
                } else {
                    DialogUtils.navigate(HomeListenActivity.this);
                }
            }
        });


        // Creates the chapter list before the adapter, because the adapter is built around that
        // exact list instance.
        initChapterList();
        initChapterAdapter();
    }

    private void initChapterList() {
        chapters = new ArrayList<>();
    }

    private void initChapterAdapter() {
        chapterAdapter = new ListenBookChapterAdapter(this, chapters);
        // A tap on a chapter row goes to onItemClick2 on this activity. A tap on the row's content
        // area goes to the listener below, which opens the chapter overlay.
        chapterAdapter.setItemClickListener(this);
        chapterAdapter.setChapterContentListener(new ListenBookChapterAdapter.OnClickChapterContent() {
            @Override
            public void onChapterContentClick(View view, int position) {
                // Guards against a content tap arriving before any chapters are bound.
                if (chapters == null || chapters.size() <= 0) {
                    return;
                }
                // A chapter with no play URL needs both login and member status. Logged out, the
                // user is navigated away. Logged in but with getIsMember2() != 1, the member
                // dialog shows. A chapter that has a URL opens the overlay with no checks.
                if (TextUtils.isEmpty(chapters.get(position).getPlayUrl())) {
                    if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        DialogUtils.navigate(HomeListenActivity.this);
                        return;
                    }
                }
                if (TextUtils.isEmpty(chapters.get(position).getPlayUrl()) && BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() != 1) {
                    DialogUtils.showMemberDialog(HomeListenActivity.this);
                    return;
                }
                showChapterShade(chapters.get(position));
            }
        });
        mChapterRv.setAdapter(chapterAdapter);
    }

    @Override
    public void onItemClick2(final View view, final int position) {


        BookChapter chapter = chapters.get(position);
        if (BookPlayManager.getInstance().isCurrentChapter(chapter)) {
            if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                AudioPlayerController.getInstance().playOrPause();
            } else {
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    BookPlayManager.getInstance().replay();
                } else {
                    DialogUtils.showNotLoggedInDialog(this, new DialogUtils.ActionCallback() {
                        @Override
                        public void onContinue() {
                            BookPlayManager.getInstance().replay();
                        }

                        @Override
                        public void onLogin() {

                        }
                    });
                }


            }
        } else {
            // These locals shadow the bookId and chapterId fields. They only feed the log text
            // below and are left empty or 0 when the book or chapter is missing.
            String bookName = "";
            int bookId = 0;
            if (bookInfo != null) {
                bookId = bookInfo.id;
                bookName = bookInfo.bookName;
            }
            String chapterName = "";
            long chapterId = 0;
            if (chapter != null) {
                chapterName = chapter.chapterName;
                chapterId = chapter.id;
            }

            HashMap<String, String> extraMap = new HashMap<>(1);
            extraMap.put("切换到", "书名： " + bookName + "章节名: " + chapterName + "书籍id: " + bookId + "章节id: " + chapterId);
            uploadListenLog("听书事件", extraMap);

            // Logged-in users start playback at once. Guests choose in the dialog, and only
            // onContinue starts playback here.
            if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                BookPlayManager.getInstance().playChapter(bookInfo, position);
            } else {
                DialogUtils.showNotLoggedInDialog(this, new DialogUtils.ActionCallback() {
                    @Override
                    public void onContinue() {
                        BookPlayManager.getInstance().playChapter(bookInfo, position);
                    }

                    @Override
                    public void onLogin() {

                    }
                });
            }
        }

        // Redraws the rows on every path so play and pause states in the list match the player.
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Registered in onCreate and removed in onDestroy. Most callbacks only redraw the chapter rows
     * so the playing indicator follows the player.
     */
    private PlayerListener playerListener = new PlayerLoadingListener() {
        @Override
        public void onLoadingStart() {
        }

        @Override
        public void onLoadingEnd() {
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPlaying() {

            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
            // If audio starts while the video page is showing (two pages and current item 1), the
            // pager is moved back to the audio page.
            if (pageAdapter != null && pageAdapter.getCount() == 2 && mBookDisplayVp.getCurrentItem() == 1) {
                mBookDisplayVp.setCurrentItem(0);
            }

        }

        @Override
        public void onPaused() {
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStopped() {
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCompleted() {
            // Re-fetches the book when a chapter finishes. The response rebinds the whole page
            // through onData.
            loadBookInfo();
        }

        @Override
        public void onProgress() {
            // Only when the player's current book is this page's book. syncProgress writes the
            // percentage into the current chapter, then the rows redraw to show it.
            if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                syncProgress();
                if (chapterAdapter != null) {
                    chapterAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The timer listener is attached only while the activity is resumed and detached in
        // onPause. The label therefore changes only while the page is visible.
        timerManager.addListener(timerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timerManager.removeListener(timerListener);
    }

    OnCountDownTimeListener timerListener = new OnCountDownTimeListener() {

        @Override
        public void onCountDownFinished() {
            // Restores the default timer label when the countdown ends.
            mTimerCloseTv.setText(getString(R.string.app_listen_book_play_timer));

        }

        @Override
        public void onCountDownTick(long millisUntilFinished) {
            String min_min = DateUtils.formatMinSec(millisUntilFinished);
            mTimerCloseTv.setText(min_min);
        }
    };

    public void onRequestStart(EListenApiAction action) {

    }

    public void onComplete(EListenApiAction action) {

    }

    public void onData(EListenApiAction action, Object response, int requestId) {
        // Each presenter response is routed by action. A book-info result also reverses any error
        // state by showing the content and hiding the empty view.
        switch (action) {
            case GET_BOOK_INFO:
                mBookInfoLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                bindBookInfo((BookInfo) response);
                break;
            case GET_NUM_OF_BOOK_INFO:
                // A null count response is ignored, so earlier counts stay on screen.
                if (response != null) {
                    bindNumInfo((BookNumInfo) response);
                }
                break;
            case ADD_BOOK_PRAISE:
                // A matching like response sets the flag to 1 and raises the count, for example 12
                // to 13. A matching cancel sets the flag to 0 and lowers it. updateLikeIcon runs
                // in every case.
                if (likeRequestId == requestId) {
                    if (bookInfo != null) {
                        bookInfo.setBookLike(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() + 1);
                        updateLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_like), false);

                } else if (cancelLikeRequestId == requestId) {
                    if (bookInfo != null) {
                        bookInfo.setBookLike(0);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookLikeCount(bookNumInfo.getBookLikeCount() - 1);
                        updateLikeCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_like), false);

                }
                updateLikeIcon();
                break;

            case ADD_BOOK_COLLECTION:

                // Same pattern as likes: the stored request ids decide whether the favourite flag
                // and count go up or down.
                if (collectRequestId == requestId) {
                    if (bookInfo != null) {
                        bookInfo.setBookFavorite(1);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() + 1);
                        updateCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_has_collection), false);

                } else if (cancelCollectRequestId == requestId) {
                    if (bookInfo != null) {
                        bookInfo.setBookFavorite(0);
                    }
                    if (bookNumInfo != null) {
                        bookNumInfo.setBookFavoriteCount(bookNumInfo.getBookFavoriteCount() - 1);
                        updateCollectCount();
                    }
                    QCToast.show(this, getString(R.string.app_home_book_detail_cancel_collection), false);


                }
                updateCollectIcon();
                break;
        }
    }

    /**
     * Only shows or hides the like clip, depending on whether the count is above zero. For
     * example, a cancel that lowers the count from 1 to 0 hides it. The number itself is written
     * in updateCounts.
     */
    private void updateLikeCount() {
        if (bookNumInfo == null) {
            return;
        }
        if (bookNumInfo.getBookLikeCount() > 0) {
            mTvListenLikeClip.show();

        } else {
            mTvListenLikeClip.hide();
        }
    }

    /**
     * Same rule as updateLikeCount, applied to the favourite count clip.
     */
    private void updateCollectCount() {
        if (bookNumInfo == null) {
            return;
        }
        if (bookNumInfo.getBookFavoriteCount() > 0) {
            mTvListenCollectedClip.show();
        } else {
            mTvListenCollectedClip.hide();
        }
    }

    /**
     * Writes the numbers into both clips. It is called only from bindNumInfo, after a count
     * response.
     */
    private void updateCounts() {
        if (bookNumInfo == null) {
            return;
        }
        mTvListenCollectedClip.setNumber(bookNumInfo.getBookFavoriteCount());
        mTvListenLikeClip.setNumber(bookNumInfo.getBookLikeCount());
    }

    public void onError(EListenApiAction action, int code, String message, Object response, int requestId) {
        // Every error is logged. Only a GET_BOOK_INFO failure with code 500 changes the page: the
        // content is replaced by the empty view showing the server message.
        QCLog.debug("action:" + action + " code:" + code + " message:" + message);
        switch (action) {
            case GET_BOOK_INFO:
                if (code == 500) {
                    mBookInfoLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setTipText(message);
                    mEmptyView.setOnActionButtonClickListener(new EmptyView.OnActionButtonClickListener() {
                        @Override
                        public void onActionButtonClick(View view) {
                            // Goes through onBackPressed, so a full-screen video still blocks
                            // leaving the page.
                            HomeListenActivity.this.onBackPressed();
                        }
                    });
                }

                break;
        }
    }


    @Override
    protected boolean hasHeader() {
        // The page draws its own header, mListenBookHeader, whose buttons are wired in onCreate
        // and initViews.
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_listen;
    }

    /**
     * Runs on every bindBookInfo call, so once for a cached bind and once per fetched result. It
     * sends the nickname, book name when known, and listeningFrom.
     */
    private void reportListeningSource() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userNickName", BasicConfigStore.getInstance(this).getNickname());
        if (bookInfo != null) {
            map.put("book_name", bookInfo.getBookName());
        }
        map.put("book_source", listeningFrom);
        MobclickAgent.onEvent(this, "yb_um_listening_from", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        AudioPlayerController.getInstance().removeListener(playerListener);
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    public void onPresenterSet(ListenPresent presenter) {

    }

    /**
     * Does nothing until a book is bound. The current flag picks the request: 1 sends
     * addBookPraise(id, 0) and stores its id as a cancel, anything else sends 1. The local flag is
     * changed only when onData confirms.
     */
    private void toggleLike() {
        if (bookInfo == null) {
            return;
        }
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            if (bookInfo.getBookLike() == 1) {
                cancelLikeRequestId = ((ListenPresent) presenter).addBookPraise(bookInfo.getId(), 0);
            } else {
                likeRequestId = ((ListenPresent) presenter).addBookPraise(bookInfo.getId(), 1);

            }
        } else {
            DialogUtils.navigate(this);
        }
    }

    /**
     * Same flow as toggleLike, using addBookCollection and the two collect request ids.
     */
    private void toggleCollect() {
        if (bookInfo == null) {
            return;
        }
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            if (bookInfo.getBookFavorite() == 1) {
                cancelCollectRequestId = ((ListenPresent) presenter).addBookCollection(bookInfo.getId(), 0);
            } else {
                collectRequestId = ((ListenPresent) presenter).addBookCollection(bookInfo.getId(), 1);

            }
        } else {
            DialogUtils.navigate(this);
        }
    }

    private String getPlayerCacheKey() {
        // One cache entry per book, for example bookId 42 gives "listen_book_info42". It is read
        // in onCreate and written in bindBookInfo.
        return "listen_book_info" + bookId;
    }

    /**
     * A null book is ignored. Otherwise the whole page is rebuilt from it, so it can run more than
     * once: from the cache, from each fetch, and after login, logout or chapter completion.
     */
    private void bindBookInfo(BookInfo bookInfo) {

        if (bookInfo == null) {
            return;
        }
        this.bookInfo = bookInfo;
        reportListeningSource();
        timerManager.setBookInfo(this.bookInfo);

        /*
         * 新增书籍音频播放的fragment,视频播放的fragment
         */
        pageAdapter = new ListenPageIndicatorAdapter(getSupportFragmentManager(), TAB_TITLES, bookInfo);
        if (mBookDisplayVp != null) {
            mBookDisplayVp.setAdapter(pageAdapter);
        }
        if (mListenTl != null) {
            if (bookInfo.getHasVideo() != 1) {
                mListenTl.setVisibility(View.GONE);
            } else {
                mListenTl.setVisibility(View.VISIBLE);
            }
            mListenTl.setViewPager(mBookDisplayVp);
            mListenTl.setOnTabSelectListener(new OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    if (position == 0) {
                        mTimerCloseTv.setEnabled(true);
                        isVideoTab = false;
                    } else if (position == 1) {
                        mTimerCloseTv.setEnabled(false);
                        isVideoTab = true;
                    }
                    updateSpeedText();
                }

                @Override
                public void onTabReselected(int position) {

                }
            });
        }

        // Tells other listeners the book changed, then stores its JSON under the cache key so the
        // next visit can draw it before the network answers.
        EventManager.getInstance().dispatchEvent("book_change", this.bookInfo);
        MMKV.defaultMMKV().encode(getPlayerCacheKey(), GsonUtil.toJson(this.bookInfo));

        String bookName = bookInfo.getBookName();
        if (!TextUtils.isEmpty(bookName)) {
            mListenBookHeader.setTitle(bookName);
            mBookNameTv.setText(bookName);
        }

        String authors = bookInfo.getAuthor();
        if (!TextUtils.isEmpty(authors)) {
            mBookAuthorsTv.setText(authors);
        }

        // The label is the play-count text, a space, then num, and only num is bold. Below 10000
        // visits the bold span covers all of num. At 10000 or more it stops two characters short
        // of the end, so for a 5-character num the first 3 characters are bold.
        String num = bookInfo.getPlayNumberStr();
        String number = this.getString(R.string.app_home_book_play_number) + " " + num;
        SpannableString str = new SpannableString(number);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        if (bookInfo.getBookVisit() < 10000) {
            str.setSpan(style, number.length() - String.valueOf(num).length(), number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            str.setSpan(style, number.length() - String.valueOf(num).length(), number.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPlayCountsTv.setText(str);

        List<BookChapter> chapterList = bookInfo.getBookChapterVoList();
        // Only a non-empty chapter list replaces the rows and the count. A null or empty list
        // leaves what was shown before.
        if ((chapterList != null) && (chapterList.size() > 0)) {
            mChapterCountsTv.setText(getString(R.string.app_listen_book_chapter_counts, chapterList.size()));
            chapters.clear();
            chapters.addAll(chapterList);
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }

        // Clip directions and icons are set from the flags of the newly bound book.
        updateClipStates();
        updateCollectIcon();
        updateLikeIcon();

        // Renders the description as HTML with no base URL.
        nativewebview.loadDataWithBaseURL(null, bookInfo.getBookDesc(), "text/html;charset=UTF-8", "utf-8", null);

        // The cover loads only when a URL exists, with the placeholder shown until it arrives.
        if (!TextUtils.isEmpty(bookInfo.getCoverUrl())) {
            Glide.with(this).load(bookInfo.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(mBookCoverImg);
        }

    }

    /**
     * Sets each clip's direction from the favourite and like flags. It is called only from
     * bindBookInfo, not after toggle responses.
     */
    private void updateClipStates() {
        if (bookInfo == null) {
            return;
        }
        if (bookInfo.getBookFavorite() == 1) {
            mTvListenCollectedClip.setDirection(0);
        } else {
            mTvListenCollectedClip.setDirection(1);
        }

        if (bookInfo.getBookLike() == 1) {
            mTvListenLikeClip.setDirection(0);
        } else {
            mTvListenLikeClip.setDirection(1);
        }
    }


    /**
     * A null result is ignored. The note badge uses INVISIBLE rather than GONE, so its space in
     * the layout stays reserved. Its text is replaced only when the count string is non-empty.
     */
    private void bindNumInfo(BookNumInfo bookNumInfo) {
        if (bookNumInfo == null) {
            return;
        }
        this.bookNumInfo = bookNumInfo;

        if (bookNumInfo.getApprovalNoteCount() > 0) {
            if (mNoteCountTv.getVisibility() != View.VISIBLE) {
                mNoteCountTv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bookNumInfo.getApprovalNoteCountStr())) {
                mNoteCountTv.setText(bookNumInfo.getApprovalNoteCountStr());
            }
        } else {
            if (mNoteCountTv.getVisibility() != View.INVISIBLE) {
                mNoteCountTv.setVisibility(View.INVISIBLE);
            }
        }

        // Visibility is updated first, then the numbers, using the counts just stored.
        updateCollectCount();
        updateLikeCount();
        updateCounts();
    }

    /**
     * A collected book gets the filled icon plus a 300 ms pop from scale 1 to 1.5 and back.
     * Because bindBookInfo also calls this, the pop also plays when an already collected book
     * loads.
     */
    private void updateCollectIcon() {
        if (bookInfo == null)
            return;
        if (bookInfo.getBookFavorite() == 1) {
            mBookCollectedIv.setImageResource(R.drawable.app_home_listen_book_collected);

            new AnimatorUtils.Builder(mBookCollectedIv).animateScaleX(1f, 1.5f, 1f)
                    .animateScaleY(1f, 1.5f, 1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).build().start();
        } else {
            mBookCollectedIv.setImageResource(R.drawable.app_home_listen_book_no_collection);
        }

        mTvListenCollectedClip.updateAnimation();
    }

    /**
     * Same as updateCollectIcon, for the like state and its clip.
     */
    private void updateLikeIcon() {
        if (bookInfo == null)
            return;
        if (bookInfo.getBookLike() == 1) {
            mBookLikedIv.setImageResource(R.drawable.app_home_listen_book_liked);

            new AnimatorUtils.Builder(mBookLikedIv).animateScaleX(1f, 1.5f, 1f)
                    .animateScaleY(1f, 1.5f, 1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).build().start();
        } else {
            mBookLikedIv.setImageResource(R.drawable.app_home_listen_book_dislike);


        }

        mTvListenLikeClip.updateAnimation();
    }

    @OnClick({R.id.iv_app_listen_book_collected, R.id.iv_app_listen_book_liked, R.id.iv_app_listen_book_note_list,
            R.id.ll_app_listen_book_collected, R.id.ll_app_listen_book_liked, R.id.ll_app_listen_book_note_list, R.id.iv_home_listen_book_write_note, R.id.tv_listen_book_play_speed, R.id.tv_listen_book_play_timer})
    public void onViewClicked(View view) {
        // Each icon and its surrounding layout share a case, so tapping either does the same
        // thing. The analytics event is sent even when the toggle only redirects a guest.
        switch (view.getId()) {
            case R.id.iv_app_listen_book_collected:
            case R.id.ll_app_listen_book_collected:
                toggleCollect();
                UmengBuryPointUtils.trackListeningPageEvent("收藏");
                break;
            case R.id.iv_app_listen_book_liked:
            case R.id.ll_app_listen_book_liked:
                toggleLike();
                UmengBuryPointUtils.trackListeningPageEvent("点赞");
                break;
            case R.id.ll_app_listen_book_note_list:
            case R.id.iv_app_listen_book_note_list:
                openNoteList();
                UmengBuryPointUtils.trackListeningPageEvent("笔记列表");
                break;

            case R.id.iv_home_listen_book_write_note:
                // Writing a note needs login and a bound book. The book id and chapterId are
                // passed on.
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (bookInfo != null) {
                        Navigator.openWriteNotes(bookInfo.getId(), chapterId, this, null);
                    }
                } else {
                    DialogUtils.navigate(this);
                }
                break;
            case R.id.tv_listen_book_play_speed:
                showSpeedDialog();
                break;
            case R.id.tv_listen_book_play_timer:

                showTimerDialog();
                break;
        }
    }


    /**
     * The bottom-sheet note list gets the whole book as a Serializable plus chapterId. It uses the
     * same "Listen" tag as the chapter overlay.
     */
    private void openNoteList() {
        if (bookInfo == null) {
            return;
        }
        HomeListenBookNoteFragment fragment = new HomeListenBookNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putLong("chapter_id", chapterId);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "Listen");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the speed label whenever the configuration changes.
        updateSpeedText();
    }

    /**
     * 显示定时列表
     */
    private void showTimerDialog() {

        // Items come from the timer manager on every open, and a new adapter is built around them.
        timerItems = timerManager.getPopupItems();
        timerAdapter = new UpSpeedListAdapter(this, timerItems);

        // Uses the same layout as the speed dialog, so the list and cancel views share the ids
        // lv_listening_multiple_speed and tv_cancel_multiple_speed.
        CustomListDialog.newInstance("multiple").setLayoutId(R.layout.home_multiple_speed_dialog_layout)
                .setAdapter(timerAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int minutes = 0;

                                // List positions map to timer choices. 0 and 1 carry no minutes, 2
                                // to 4 mean 15, 30 and 60 minutes, and 5 turns the timer off. The
                                // order must match timerManager.getPopupItems().
                                switch (position) {
                                    case 0:
                                        timerManager.startTimer(0);
                                        minutes = 0;
                                        break;
                                    case 1:
                                        timerManager.startTimer(1);
                                        minutes = 0;
                                        break;
                                    case 2:
                                        minutes = 15;
                                        timerManager.startTimer(2);
                                        break;
                                    case 3:
                                        minutes = 30;
                                        timerManager.startTimer(3);
                                        break;
                                    case 4:
                                        minutes = 60;
                                        timerManager.startTimer(4);
                                        break;
                                    case 5:
                                        minutes = -1;
                                        timerManager.startTimer(5);
                                        // Turning the timer off also resets the label right away,
                                        // without waiting for onCountDownFinished.
                                        mTimerCloseTv.setText(HomeListenActivity.this.getString(R.string.app_listen_book_play_timer));
                                        break;
                                }

                                // After any choice the list refreshes and the dialog closes. Only
                                // the switch-off choice is reported to the log.
                                timerAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                HashMap<String, String> extraMap = new HashMap<>(1);
                                if (minutes == -1) {
                                    extraMap.put("状态 ", "关闭定时");

                                    uploadListenLog("定时事件", extraMap);

                                }
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel_multiple_speed, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());


    }

    /**
     * Builds one log record. It joins player duration and position in whole seconds, using integer
     * division (95500 ms gives "95秒"), with the current chapter from BookPlayManager and the book
     * from bookInfo. Missing parts fall back to 0 or an empty name.
     */
    private void uploadListenLog(String message, HashMap<String, String> extraMap) {
        HashMap<String, String> listenMap = new HashMap<>(4);
        int time = (int) AudioPlayerController.getInstance().getDuration();
        // The (int) cast applies to the position before the division by 1000.
        UploadLogMsgUtils.ListenBookInfo listenInfo = new UploadLogMsgUtils.ListenBookInfo.Builder().setDuration((time / 1000) + "秒").setPosition((((int) AudioPlayerController.getInstance().getCurrentPosition() / 1000) + "")).build();
        listenMap.putAll(listenInfo.getParams());


        String chapterName = "";
        long chapterId = 0;
        if (BookPlayManager.getInstance().getCurrentChapter() != null) {
            BookChapter bookChapter = BookPlayManager.getInstance().getCurrentChapter();
            chapterId = bookChapter.id;
            chapterName = bookChapter.chapterName;
        }
        String bookName = "";
        int bookId = 0;
        if (bookInfo != null) {
            bookId = bookInfo.id;
            bookName = bookInfo.bookName;
        }
        UploadLogMsgUtils.BookInfoExtra bookInfoExtra = new UploadLogMsgUtils.BookInfoExtra.Builder().setBookId(String.valueOf(bookId)).setBookName(bookName)
                .setChapterId(String.valueOf(chapterId)).setChapterName(chapterName).setStartPosition(((int) AudioPlayerController.getInstance().getCurrentPosition() / 1000) + "秒")
                .setExtraInfo(listenMap)
                .build();
        UploadLogMsgUtils.getInstance().uploadLog(message, bookInfoExtra, extraMap);
    }


    /**
     * 显示倍速列表
     */
    private void showSpeedDialog() {

        // The list comes from the video view on the video tab and from BookPlayManager otherwise.
        // If the video fragment or view is missing, speedItems keeps whatever it held before.
        if (isVideoTab) {
            Fragment fragment = pageAdapter.getFragmentAt(1);
            if (fragment != null) {
                ListenBookVideoFragment videoFragment = (ListenBookVideoFragment) fragment;
                LandLayoutVideoView landLayoutVideoView = videoFragment.getPlayerView();
                if (landLayoutVideoView != null) {
                    speedItems = landLayoutVideoView.getSpeedRateLists();
                }
            }
        } else {
            speedItems = BookPlayManager.getInstance().getSpeedItems();
        }


        speedAdapter = new UpSpeedListAdapter(this, speedItems);


        CustomListDialog.newInstance("multiple").setLayoutId(R.layout.home_multiple_speed_dialog_layout)
                .setAdapter(speedAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions 0 to 4 map to 0.75, 1.0, 1.25, 1.5 and 2.0 on both
                                // paths, so the order must match the speed list shown. Only the
                                // audio path logs the change.
                                if (isVideoTab) {
                                    Fragment fragment = pageAdapter.getFragmentAt(1);
                                    if (fragment != null) {
                                        ListenBookVideoFragment videoFragment = (ListenBookVideoFragment) fragment;
                                        LandLayoutVideoView landLayoutVideoView = videoFragment.getPlayerView();
                                        if (landLayoutVideoView != null) {
                                            switch (position) {
                                                case 0:
                                                    landLayoutVideoView.setSpeed(0.75f);
                                                    break;
                                                case 1:
                                                    landLayoutVideoView.setSpeed(1.0f);
                                                    break;
                                                case 2:
                                                    landLayoutVideoView.setSpeed(1.25f);
                                                    break;
                                                case 3:
                                                    landLayoutVideoView.setSpeed(1.5f);
                                                    break;
                                                case 4:
                                                    landLayoutVideoView.setSpeed(2.0f);
                                                    break;
                                            }
                                        }
                                    }


                                } else {
                                    // The old speed is read before any change so the log records
                                    // the before and after values. A position outside 0 to 4
                                    // leaves the speed as it was and logs newSpeed as 0.0.
                                    float oldSpeed = BookPlayManager.getInstance().getPlaybackSpeed();
                                    float newSpeed = 0f;
                                    switch (position) {
                                        case 0:
                                            newSpeed = 0.75f;
                                            BookPlayManager.getInstance().setPlaybackSpeed(newSpeed);
                                            break;
                                        case 1:
                                            newSpeed = 1.0f;
                                            BookPlayManager.getInstance().setPlaybackSpeed(newSpeed);
                                            break;
                                        case 2:
                                            newSpeed = 1.25f;
                                            BookPlayManager.getInstance().setPlaybackSpeed(newSpeed);
                                            break;
                                        case 3:
                                            newSpeed = 1.5f;
                                            BookPlayManager.getInstance().setPlaybackSpeed(newSpeed);
                                            break;
                                        case 4:
                                            newSpeed = 2.0f;
                                            BookPlayManager.getInstance().setPlaybackSpeed(newSpeed);
                                            break;
                                    }
                                    HashMap<String, String> extraMap = new HashMap<>(1);
                                    extraMap.put("变化前", String.valueOf(oldSpeed));
                                    extraMap.put("变化后", String.valueOf(newSpeed));
                                    uploadListenLog("切换倍速", extraMap);
                                }
                                // Closes the dialog, then relabels the button from whichever
                                // player is now active.
                                speedAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                updateSpeedText();
                            }

                        });
                        holder.setOnClickListener(R.id.tv_cancel_multiple_speed, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());


    }

    /**
     * A speed of exactly 1.0 shows the normal-speed text. Any other speed shows the number
     * followed by the speed suffix, for example 1.25 plus the suffix. On the video tab the label
     * is left unchanged if the fragment or its player is missing.
     */
    private void updateSpeedText() {
        if (isVideoTab) {
            Fragment fragment = pageAdapter.getFragmentAt(1);
            if (fragment != null) {
                ListenBookVideoFragment videoFragment = (ListenBookVideoFragment) fragment;
                // Reads the speed from getCurrentPlayer, while showSpeedDialog gets its list from
                // getPlayerView.
                if (videoFragment.getCurrentPlayer() != null) {
                    float speed = videoFragment.getCurrentPlayer().getSpeed();
                    if (speed == 1.0f) {
                        mPlaySpeedTv.setText(getString(R.string.app_listen_book_normal_speed));
                    } else {
                        String sp = speed + getString(R.string.app_listen_book_current_speed);
                        mPlaySpeedTv.setText(sp);
                    }
                }
            }

        } else {
            float speed = BookPlayManager.getInstance().getPlaybackSpeed();
            if (speed == 1.0f) {
                mPlaySpeedTv.setText(getString(R.string.app_listen_book_normal_speed));
            } else {
                String sp = speed + getString(R.string.app_listen_book_current_speed);
                mPlaySpeedTv.setText(sp);
            }
        }
    }


    private void showShareDialog() {
        // Shares the book selected by the field bookId, with share type 2.
        ShareSocialDialog.newInstance()
                .setParentId(bookId)
                .setShareType(2)
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());

    }

    /**
     * 显示浮层窗口
     */
    private void showChapterShade(BookChapter bookChapter) {
        // Both a bound book and a chapter are required. The bottom edge of the play-detail block
        // (top plus height, for example 200 + 600 = 800) is passed as topHeight together with the
        // book and the chapter.
        if (bookInfo == null) {
            return;
        }
        if (bookChapter == null) {
            return;
        }
        HomeListenShadeFragment fragment = new HomeListenShadeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topHeight", mPlayDetailLl.getTop() + mPlayDetailLl.getHeight());
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putSerializable("bookChapter", bookChapter);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "Listen");
    }

    @Override
    public void onEvent2(String event, Object obs) {

        // Login and logout both re-fetch the book and its counts, so the page reflects the current
        // user. Other events are ignored.
        switch (event) {

            case "login":
            case "logout":
                loadBookInfo();
                loadNumOfBookInfo();
                break;
            default:

                break;
        }
    }

    /**
     * Stores progress as a whole percentage, for example 45000 ms into 180000 ms gives 25. A
     * duration of 0 or less is skipped, which also avoids dividing by zero.
     */
    private void syncProgress() {
        long duration = AudioPlayerController.getInstance().getDuration();
        long currentPosition = AudioPlayerController.getInstance().getCurrentPosition();
        if (duration > 0) {
            BookPlayManager.getInstance().getCurrentChapter().setListenProgress((int) (currentPosition * 100.0F / duration));
        }
    }

    @Override
    public void onBackPressed() {
        // While the video fragment is full screen, back is consumed and the page stays open. The
        // fragment at index 1 is cast to ListenBookVideoFragment on that basis.
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getFragmentAt(1);
            if (fragment != null) {
                if (((ListenBookVideoFragment) fragment).isFullScreen()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
