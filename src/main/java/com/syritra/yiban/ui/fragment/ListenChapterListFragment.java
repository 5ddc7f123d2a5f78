/*
 * Lists a book's chapters and lets the user control playback from the list. Tapping a row toggles
 * play and pause for the current chapter or starts the tapped chapter, using the BookPlayManager
 * and AudioPlayerController singletons. Player state changes and "book_change" events for the same
 * book id redraw the list. Both registrations are added in onCreate and removed in onDestroy.
 * canDrag allows dragging only while the list is scrolled to its top.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.BookChapterListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.DragScrollContainer;

import java.util.ArrayList;
import java.util.List;

public class ListenChapterListFragment extends HomeLazyLoadFragment<HomeIndexPresent, EHomeApiAction> implements
        EventListener, OnItemClickListener, IHomeIndexView, DragScrollContainer.DragView {

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned; the adapter then sees the new rows after notifyDataSetChanged.
     */
    private List<BookChapter> chapters = new ArrayList<>();
    private BookInfo bookInfo;
    private SimpleRecyclerAdapter adapter;
    private boolean visible = true;
    /**
     * Play, pause, stop and complete each redraw every row so the holders can show the new state.
     * Progress and error events are ignored.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPaused() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStopped() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCompleted() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void onError() {

        }
    };

    @BindView(R.id.rl_listen_book_chapter_list)
    RecyclerView mChapterRv;
    @BindView(R.id.tv_listen_book_chapter_counts)
    TextView mChapterCountsTv;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_listen_chapter_list;
    }

    @Override
    public void onItemClick(int pos) {

        // pos indexes chapters, the same list the adapter draws, so row position and chapter index
        // agree.
        BookChapter chapter = chapters.get(pos);
        // Clicking the current chapter toggles play/pause; any other chapter starts playing
        if (BookPlayManager.getInstance().isCurrentChapter(chapter)) {
            if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
                AudioPlayerController.getInstance().pause();
            } else {
                BookPlayManager.getInstance().replay();
            }
        } else {
            BookPlayManager.getInstance().playChapter(bookInfo, pos);
        }
        // Every row is redrawn so both the previous and the newly selected chapter change their
        // appearance.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle radio) {
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        // The header text is built from the size of the book's chapter list.
        mChapterCountsTv.setText("共" + bookInfo.getBookChapterVoList().size() + "讲");
        chapters.clear();
        chapters.addAll(bookInfo.bookChapterVoList);

        // The adapter creates a BookChapterListHolder for each entry in the shared chapters list.
        adapter =
                new SimpleRecyclerAdapter<>(chapters, BookChapterListHolder.class);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChapterRv.setLayoutManager(layoutManager);
        mChapterRv.setAdapter(adapter);
    }

    @Override
    public void onError(EHomeApiAction action, int code, String msg, Object result,
            int eventId) {

    }

    @Override
    public void onData(EHomeApiAction action, Object obj, int eventId) {

    }

    @Override
    public void attachPresenter(HomeIndexPresent present) {

    }

    @Override
    public void onEvent2(String event, Object arg) {
        // arg is cast to BookInfo, and only an update with the same id as the shown book replaces
        // it and its rows; updates for other books are ignored. bookInfo must already be set by
        // initData for the id comparison.
        BookInfo newInfo = (BookInfo) arg;
        if (newInfo != null && newInfo.getId() == bookInfo.getId()) {
            bookInfo = newInfo;
            chapters.clear();
            chapters.addAll(bookInfo.bookChapterVoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public View getDragView() {
        return null;
    }

    /**
     * Returns no presenter; createPresenter hands this null on.
     */
    protected HomeIndexPresent createHomePresenter() {
        return null;
    }

    @Override
    public boolean canDrag() {
        // canScrollVertically(-1) is false only when the list cannot scroll further up, that is,
        // when it is at its top.
        return !mChapterRv.canScrollVertically(-1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioPlayerController.getInstance().addListener(playerListener);
        // The "book_change" key must match the one used in onDestroy so the same registration is
        // removed.
        EventManager.getInstance().addListener("book_change", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayerController.getInstance().removeListener(playerListener);
        EventManager.getInstance().removeListener("book_change", this);
    }

    @Override
    protected HomeIndexPresent createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    public void onUserVisible(boolean isVisible) {

    }
}
