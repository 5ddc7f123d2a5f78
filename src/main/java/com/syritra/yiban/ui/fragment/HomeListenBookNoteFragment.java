/*
 * Shows a full-screen dialog that can be dragged away, listing approved notes for a book or one of
 * its chapters, with a header button that plays or pauses the audio. Notes are fetched page by
 * page from the home API service on an IO thread and delivered on the main thread into one list,
 * which the adapter also reads, so each update changes that list and then calls
 * notifyDataSetChanged. The page number and sort order are fields shared by the first-page load,
 * the load-more path and the sort tabs, and every reset sets the page back to 1 before loading.
 * The play button and the player listener both ask the book and chapter play managers which icon
 * to show. Listeners follow the lifecycle: the note event runs from view creation to view
 * destruction, and the player listener from resume to pause.
 */
package com.syritra.yiban.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HomeApprovalNoteAdapter;
import com.syritra.yiban.adapter.HomeBookNoteAdapter;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IHomeApiService;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.DragScrollNoteContainer;
import com.syritra.yiban.widget.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeListenBookNoteFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener, EventListener, HomeApprovalNoteAdapter.OnClickLikeStatusListener {
    /**
     * Root view of the inflated layout. It handles drag-to-close and back presses, and its dismiss
     * callback closes the dialog.
     */
    private DragScrollNoteContainer mDragContainer;
    private BookInfo bookInfo;
    private ImageView mImageViewHeaderPlay, mImageViewHeaderDown;
    private TextView mTextViewHeaderBookName, mTextHotspot, mTextViewNewest;
    private RoundImageView mImageViewHeaderBookThumbnail;
    private RecyclerView mRecyclerView;
    private NestedScrollView emptyNoteView;
    private ImageView mImageViewWriteNote;
    /**
     * Set by updateNotes when a page comes back with at least 20 notes. The scroll listener reads
     * it to decide whether pull-to-load-more is enabled.
     */
    private Boolean hasMore = false;
    /**
     * 1-based page number sent with every notes request. Each fresh load resets it to 1, and
     * loadMoreNotes advances it.
     */
    private int page = 1;
    /**
     * Sort order sent to the API: 0 for the hotspot tab and 1 for the newest tab. It starts at 0,
     * which matches the hotspot tab being selected in onCreateView.
     */
    private int sortType = 0;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The same list object is handed to the adapter in onCreateView, so updateNotes must change it
     * in place rather than replace it.
     */
    private List<BookNoteBean> notes;
    /**
     * Set as a side effect of findChapter when the chapter is found. togglePlayback passes it to
     * playChapter, so a chapter must have been looked up first.
     */
    private int chapterNo;
    /**
     * Read from the "chapter_id" argument. A value of 0 means the whole book: no chapter title,
     * and the play button plays the book rather than a chapter.
     */
    private long chapterId;
    private IHomeApiService apiService;
    private HomeApprovalNoteAdapter mapter;

    /**
     * Reads the book and chapter from the arguments and starts the first-page request before any
     * view exists. The list is created first so that a response, and the adapter later built in
     * onCreateView, both find it non-null. getArguments() must have been set, or the cast and
     * lookups fail.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNotes();
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        chapterId = getArguments().getLong("chapter_id");
        if (null != bookInfo) {
            page = 1;
            loadNotes();
        }
    }

    private void initNotes() {
        notes = new ArrayList<>();
    }

    /**
     * Requests the first page, or the current page after a reset, for the current sort. A
     * successful result replaces the list. A null result, a failed result or null data changes
     * nothing.
     */
    private void loadNotes() {
        if (null == bookInfo) {
            return;
        }
        // Query order is book id, chapter id, page, sort type. A chapterId of 0 is sent as is.
        getApiService().getApprovedNotes(bookInfo.getId(), chapterId, page, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((MAPIResult<List<BookNoteBean>>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Stops any pending refresh or load-more animation once the stream ends
                        // normally.
                        finishLoading();
                    }

                    // Non-null data is passed on even when empty, so an empty first page switches
                    // the screen to the empty view.
                    public void handleResult(MAPIResult<List<BookNoteBean>> result) {
                        if (null != result) {
                            if (result.isSuccess()) {
                                List<BookNoteBean> notes = result.getData();
                                if (null != notes) {
                                    updateNotes(notes, false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the next page and appends it. It runs only from the load-more listener that
     * setupLoadMore installs while hasMore is true.
     */
    private void loadMoreNotes() {
        if (null == bookInfo) {
            return;
        }
        // The page advances before the request. It is rolled back if the request fails, but not
        // if it returns nothing.
        page += 1;
        getApiService().getApprovedNotes(bookInfo.getId(), chapterId, page, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((MAPIResult<List<BookNoteBean>>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the advance so the next attempt asks for the same page again. For
                        // example, if page 3 fails, page goes back to 2 and the next load-more
                        // requests 3 again.
                        page -= 1;
                        finishLoading();
                    }

                    @Override
                    public void onComplete() {
                        finishLoading();
                    }

                    public void handleResult(MAPIResult<List<BookNoteBean>> result) {
                        if (null != result) {
                            if (result.isSuccess()) {
                                List<BookNoteBean> notes = result.getData();
                                // Unlike the first-page path, an empty page is ignored here, so
                                // the list and hasMore keep their values.
                                if (null != notes && notes.size() > 0) {
                                    updateNotes(notes, true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 喜欢
     */
    private void toggleLike(int pos) {
        // Guards only against an empty list. pos comes from the adapter and is expected to index
        // an existing note.
        if (notes == null || notes.size() <= 0) {
            return;
        }
        BookNoteBean data = notes.get(pos);
        HashMap<String, Object> map = new HashMap<>();
        map.put("bookId", data.getBookId());
        // Sends the opposite of the current state: "1" becomes "0", and anything else, including
        // null, becomes "1".
        map.put("likeType", "1".equals(data.getLikeType()) ? "0" : "1");
        map.put("chapterId", data.getChapterId());
        map.put("noteAuthorId", data.getNoteAuthorId());
        map.put("noteId", data.getNoteId());
        // The map is turned into a JSON request body by APIUtil.toJsonBody. The note itself stays
        // unchanged until the server reports success.
        getApiService().likeNote(APIUtil.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((MAPIResult<?>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(MAPIResult<?> result) {
                        if (null != result) {
                            if (result.isSuccess()) {
                                // Flips the local state only after success, to the same value that
                                // was sent. The flip reads the captured note object, not the
                                // current list position.
                                data.likeType = "1".equals(data.getLikeType()) ? "0" : "1";
                                // The count follows the new state. For example, likeType "0" with
                                // likeCount "5" becomes likeType "1" with likeCount "6", and
                                // unliking from "6" gives "5". likeCount must be a decimal integer
                                // string, or Integer.parseInt throws inside this callback.
                                data.likeCount = "1".equals(data.getLikeType()) ? (Integer.parseInt(data.likeCount) + 1) + "" : (Integer.parseInt(data.likeCount) - 1) + "";
                                // Only a new like gets the pulse animation, which scales the like
                                // icon 1 to 1.5 to 1 over 300 ms. The holder is looked up only if
                                // that row is currently laid out.
                                if ("1".equals(data.getLikeType()) && mRecyclerView != null) {
                                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(pos);
                                    if (holder instanceof HomeBookNoteAdapter.ViewHolder) {
                                        new AnimatorUtils.Builder(((HomeBookNoteAdapter.ViewHolder) holder).getLikeStateView())
                                                .animateScaleX(1, 1.5f, 1)
                                                .animateScaleY(1, 1.5f, 1)
                                                .setDuration(300)
                                                .setInterpolator(new AccelerateInterpolator())
                                                .build()
                                                .start();
                                    }
                                }
                                // Redraws every row so the new count and state appear, and runs
                                // after the animation has started.
                                mapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * isMore true appends. false replaces the list, or shows the empty view when the page is
     * empty. hasMore uses 20 as the full-page size: 20 or more notes sets it true, and 7 sets it
     * false.
     */
    private void updateNotes(List<BookNoteBean> notes, boolean isMore) {
        if (notes.size() >= 20) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // In the append path the list and empty view stay visible as they were. Only the
        // first-page path switches between list and empty view.
        if (isMore) {
            if (null != notes && notes.size() > 0) {
                this.notes.addAll(notes);
            }
        } else {
            if (null != notes && notes.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyNoteView.setVisibility(View.GONE);
                this.notes.clear();
                this.notes.addAll(notes);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                emptyNoteView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is null until onCreateView runs, for example when a response arrives early.
        // In that case the data is still stored and the adapter is built from it later.
        if (null != mapter) {
            mapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the service interface on first use and reuses it afterwards.
     */
    private IHomeApiService getApiService() {
        if (null == apiService) {
            apiService = NetWorkingHelper.getInstance().getNetService(IHomeApiService.class);
        }
        return apiService;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDragContainer = (DragScrollNoteContainer) inflater.inflate(R.layout.app_fragment_listen_book_note_list, container);
        mImageViewHeaderDown = mDragContainer.findViewById(R.id.iv_listen_book_header_down);
        mImageViewHeaderDown.setOnClickListener(this);
        mTextViewHeaderBookName = mDragContainer.findViewById(R.id.tv_listen_header_book_name);
        mImageViewHeaderBookThumbnail = mDragContainer.findViewById(R.id.iv_listen_header_book_thumbnail);
        mImageViewHeaderPlay = mDragContainer.findViewById(R.id.iv_listen_book_header_play);
        mImageViewHeaderPlay.setOnClickListener(this);
        mTextHotspot = mDragContainer.findViewById(R.id.tv_app_listen_book_note_hotspot);
        mTextHotspot.setOnClickListener(this);
        mTextViewNewest = mDragContainer.findViewById(R.id.tv_app_listen_book_note_newest);
        mTextViewNewest.setOnClickListener(this);
        mRecyclerView = mDragContainer.findViewById(R.id.rl_listen_book_note_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        emptyNoteView = mDragContainer.findViewById(R.id.ll_home_book_note_empty);
        mImageViewWriteNote = mDragContainer.findViewById(R.id.iv_home_book_list_write_note);
        mImageViewWriteNote.setOnClickListener(this);
        mRefreshLayout = mDragContainer.findViewById(R.id.srl_app_home_note_refresh);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);//关闭触发加载功能
        setupLoadMore();
        // Adds an 8 dp gap in the colour #F8F8F8 between note rows, converted to pixels with the
        // application context.
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#F8F8F8"), DensityUtils.dp2px(AppApplication.getApp(), 8f)));

        // Registered here and removed in onDestroyView, so events only reach this fragment while
        // its views exist.
        EventManager.getInstance().addListener("note_detail_change", this);
        if (AudioPlayerController.getInstance().isPlaying()) {
            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
        } else {
            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
        }
        mTextHotspot.setSelected(true);
        mTextViewNewest.setSelected(false);
        // The adapter wraps the field list created in onCreate, so notes already loaded before
        // this point show at once.
        mapter = new HomeApprovalNoteAdapter(getContext(), notes);
        mapter.setLikeStatusListener(this);
        mRecyclerView.setAdapter(mapter);
        return mDragContainer;
    }

    /**
     * Pairs with the event registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().removeListener("note_detail_change", this);
    }

    /**
     * Any note detail change reloads from the first page with the current sort, replacing what was
     * loaded.
     */
    @Override
    public void onEvent2(String s, Object o) {
        switch (s) {
            case "note_detail_change":
                page = 1;
                loadNotes();
                break;
            default:
                break;
        }
    }

    /**
     * Registers the player listener, which onPause removes, and reloads page 1 each time the
     * dialog comes back to the foreground. On first show this request follows the one already made
     * in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        AudioPlayerController.getInstance().addListener(playerListener);
        page = 1;
        loadNotes();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after the view exists, so mDragContainer is set. It makes the window transparent and
     * full size, lets the drag container close the dialog, and fills the header. With a non-zero
     * chapterId the title is the chapter name, and it stays unchanged if the chapter is not found
     * or has no name. Otherwise the title is the book name.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The transparent background lets the container draw its own sheet without the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDragContainer.setOnDismissListener(new DragScrollNoteContainer.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        mDragContainer.showDetail();
        if (bookInfo == null) {
            return;
        }
        if (chapterId != 0) {
            // Besides finding the name, this call sets chapterNo, which togglePlayback needs to
            // play the chapter.
            BookChapter _chapter = findChapter(bookInfo, chapterId);
            if (_chapter != null && !TextUtils.isEmpty(_chapter.getChapterName())) {
                mTextViewHeaderBookName.setText(_chapter.getChapterName());
            }
        } else {
            if (!TextUtils.isEmpty(bookInfo.getBookName())) {
                mTextViewHeaderBookName.setText(bookInfo.getBookName());
            }
        }
        if (!TextUtils.isEmpty(bookInfo.getCoverUrl())) {
            // Uses the application context so the image load does not depend on this fragment's
            // lifecycle. The placeholder shows until the cover loads.
            Glide.with(AppApplication.getApp())
                    .load(bookInfo.getCoverUrl())
                    .placeholder(R.drawable.app_wish_cover_placeholder)
                    .into(mImageViewHeaderBookThumbnail);
        }
        // Set last, after the header is ready, so back and escape go through onKey from then on.
        getDialog().setOnKeyListener(this);
    }

    /**
     * Each time the list reaches its bottom, load-more is enabled with a fresh listener if the
     * last page was full. Otherwise it is disabled. hasMore is therefore checked at scroll time,
     * not when the page arrives.
     */
    private void setupLoadMore() {
        if (null != mRecyclerView) {
            mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
                @Override
                public void onReachBottom() {
                    if (null != mRefreshLayout) {
                        if (hasMore) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                    loadMoreNotes();
                                }
                            });
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Ends both the refresh and the load-more indicators. Calling it when neither is active is
     * allowed by SmartRefreshLayout.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Returns the chapter in bookInfo whose id matches, or null for a null book, an empty chapter
     * list, a chapterId of 0 or no match. On a match it also stores that chapter's number in
     * chapterNo, and on a miss it leaves chapterNo as it was.
     */
    private BookChapter findChapter(BookInfo bookInfo, long chapterId) {
        if (null == bookInfo) {
            return null;
        }
        List<BookChapter> chapters = bookInfo.getBookChapterVoList();
        if (null == chapters || chapters.size() <= 0) {
            return null;
        }
        for (BookChapter _chapter : chapters) {
            if ((chapterId != 0) && _chapter.getId() == chapterId) {
                chapterNo = _chapter.getChapterNo();
                return _chapter;
            }
        }
        return null;
    }

    /**
     * Picks what the play button controls by checking in order: a book already held by
     * BookPlayManager, then a book held by EggsPlayManager, then this chapter (non-zero
     * chapterId), and finally the whole book. Each start or resume runs at once when logged in.
     * Otherwise it runs from the not-logged-in dialog's continue button, and the login button does
     * nothing here.
     */
    private void togglePlayback() {
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            // If this book is current but neither playing nor paused, neither inner branch matches
            // and the click does nothing.
            if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
                    AudioPlayerController.getInstance().pause();
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                }
                else if (BookPlayManager.getInstance().isPausedBook(bookInfo)) {
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        BookPlayManager.getInstance().replay();
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                    }
                    else {
                        DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                            @Override
                            public void onContinue() {
                                BookPlayManager.getInstance().replay();
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                            }

                            @Override
                            public void onLogin() {
                            }
                        });
                    }
                }
            }
            else {
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    // playBook's result decides the icon: true shows pause, and false keeps play.
                    if (BookPlayManager.getInstance().playBook(bookInfo)) {
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                    }
                    else {
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                    }
                }
                else {
                    DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                        @Override
                        public void onContinue() {
                            if (BookPlayManager.getInstance().playBook(bookInfo)) {
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                            }
                            else {
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                            }
                        }

                        @Override
                        public void onLogin() {
                        }
                    });
                }
            }
        }
        else if (EggsPlayManager.getInstance().getBookInfo() != null) {
            // Looks the chapter up again, which also refreshes chapterNo before it is used in
            // playChapter below.
            BookChapter tempChapter = findChapter(bookInfo, chapterId);
            if (EggsPlayManager.getInstance().isCurrentChapter(tempChapter)) {
                // When the current chapter is not playing, the click is treated as resume,
                // whatever other state it is in.
                if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, tempChapter)) {
                    AudioPlayerController.getInstance().pause();
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                }
                else {
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        EggsPlayManager.getInstance().replay();
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                    }
                    else {
                        DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                            @Override
                            public void onContinue() {
                                EggsPlayManager.getInstance().replay();
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                            }

                            @Override
                            public void onLogin() {
                            }
                        });

                    }
                }
            }
            else {
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                    }
                    else {
                        mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                    }
                }
                else {
                    DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                        @Override
                        public void onContinue() {
                            if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                            }
                            else {
                                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                            }
                        }

                        @Override
                        public void onLogin() {
                        }
                    });
                }
            }
        }
        else if (chapterId != 0) {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                }
                else {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                }
            }
            else {
                DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                    @Override
                    public void onContinue() {
                        if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                        }
                        else {
                            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                        }
                    }

                    @Override
                    public void onLogin() {
                    }
                });
            }
        }
        else {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                if (BookPlayManager.getInstance().playBook(bookInfo)) {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                }
                else {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                }
            }
            else {
                DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                    @Override
                    public void onContinue() {
                        if (BookPlayManager.getInstance().playBook(bookInfo)) {
                            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                        }
                        else {
                            mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                        }
                    }

                    @Override
                    public void onLogin() {
                    }
                });
            }
        }
    }

    /**
     * Routes header and list clicks by view id. The sort tabs always update the highlight but
     * reload only when the sort actually changes, so tapping the selected tab does nothing more.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_listen_book_header_down:
                mDragContainer.close();
                break;
            case R.id.iv_listen_book_header_play:
                togglePlayback();
                break;
            case R.id.iv_home_book_list_write_note:
                // Writing a note requires a login. Without one the user is sent on through
                // DialogUtils.navigate, and with one the editor opens only if a book is known.
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (null != bookInfo) {
                        Navigator.openWriteNotes(bookInfo.getId(), chapterId, getContext(), null);
                    }
                } else {
                    DialogUtils.navigate(getContext());
                }
                break;
            case R.id.tv_app_listen_book_note_hotspot:
                mTextHotspot.setSelected(true);
                mTextViewNewest.setSelected(false);
                // Switching sort restarts paging at 1, because page numbers from the other order
                // mean nothing here.
                if (sortType != 0) {
                    sortType = 0;
                    page = 1;
                    loadNotes();
                }
                break;
            case R.id.tv_app_listen_book_note_newest:
                mTextHotspot.setSelected(false);
                mTextViewNewest.setSelected(true);
                if (sortType != 1) {
                    sortType = 1;
                    page = 1;
                    loadNotes();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the adapter with the tapped row's position, which is used directly as the index
     * into notes.
     */
    @Override
    public void onLikeClicked(int position) {
        toggleLike(position);
    }

    /**
     * Every playback state change recomputes the icon from the play managers rather than trusting
     * the callback type. Progress and error events leave the icon alone.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            updatePlayIcon();
        }

        @Override
        public void onPaused() {
            updatePlayIcon();
        }

        public void onPlayResume() {
            updatePlayIcon();
        }

        @Override
        public void onStopped() {
            updatePlayIcon();
        }

        @Override
        public void onCompleted() {
            updatePlayIcon();
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Shows pause while this book, or this dialog's chapter, is playing, and play when it is
     * paused or stopped. When the current book is neither playing nor paused, or neither manager
     * holds this book or chapter, the icon keeps its last image.
     */
    private void updatePlayIcon() {
        BookChapter tempChapter = findChapter(bookInfo, chapterId);
        if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
            if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
            }
            else if (BookPlayManager.getInstance().isPausedBook(bookInfo)){
                mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
            }
        }
        else {
            // With a chapterId of 0 the chapter here is null, and the result depends on how
            // isCurrentChapter handles null.
            if (EggsPlayManager.getInstance().isCurrentChapter(tempChapter)) {
                if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, tempChapter)) {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_pause);
                }
                else {
                    mImageViewHeaderPlay.setImageResource(R.drawable.app_view_listen_book_header_play);
                }
            }
        }
    }

    /**
     * Pairs with onResume, so icon updates stop while the dialog is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    /**
     * Back and escape are consumed on key-up only, where the drag container decides between its
     * own handling and closing. Key-down and all other keys return false so the dialog handles
     * them normally.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // 仅处理按键抬起
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismissIfIdle();
                return true;
            }
        }
        return false;
    }

    /**
     * The container gets the back press first, for example to undo its own state. The dialog is
     * dismissed only when the container reports it did nothing.
     */
    private void dismissIfIdle() {
        if (mDragContainer.handleBackPress()) {
            // 返回键已被容器消费
        } else {
            dismiss();
        }
    }
}
