/*
 * Shows a full-screen dialog holding a draggable panel that lists a book's chapters, with a header
 * showing the current chapter name, the book cover and a play/pause button. The book and starting
 * chapter come from the fragment arguments in onCreate, and the panel, list and header are wired
 * up in onActivityCreated. Chapter taps, header clicks and player callbacks all go through the
 * singleton EggsPlayManager and AudioPlayerController, then refreshView redraws the header icon,
 * the name and the list. The player listener is only registered between onResume and onPause. Back
 * or Escape asks the panel to toggle and dismisses the dialog when that returns false.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.EggsPeriodsListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.widget.DragScrollEggsContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeListenEggsShadeFragment extends DialogFragment
        implements DialogInterface.OnKeyListener, View.OnClickListener, OnItemClickListener {
    private DragScrollEggsContainer container;
    private View backgroundView;
    private TextView chapterNameView;
    private RoundImageView thumbnailView;
    private ImageView playButton;

    private TextView periodCountView;

    private RecyclerView periodList;
    /**
     * Always a non-null list created in onCreate, and the same instance is handed to the adapter,
     * so list positions and adapter positions match. It stays empty if no bookInfo argument was
     * given.
     */
    private List<BookChapter> chapters;
    private BookInfo bookInfo;
    private SimpleRecyclerAdapter adapter;
    /**
     * Chapter from the arguments whose number equals chapterNo; null when chapterNo is 0 or no
     * chapter matches. Used only as the fallback header name.
     */
    private BookChapter currentChapter;
    //章节号
    private int chapterNo;
    private int totalChapters;
    private ImageView headerDownIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the argument handling below, which clears and fills this list.
        initChapters();
        //初始化数据
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        chapterNo = getArguments().getInt("chapterNo");
        if (bookInfo != null) {
            // Filled in place rather than replaced, so the list stays the same instance that is
            // later given to the adapter.
            chapters.clear();
            chapters.addAll(bookInfo.getBookChapterVoList());
            totalChapters = bookInfo.getTotalChapterNum();
        }
        if (chapters != null && chapters.size() > 0) {
            currentChapter = findChapter(chapters, chapterNo);
        }
        adapter = new SimpleRecyclerAdapter(chapters, EggsPeriodsListHolder.class);
        adapter.setOnItemClickListener(this);

    }

    private void initChapters() {
        chapters = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // The cast needs the returned view to be a DragScrollEggsContainer. LayoutInflater returns
        // the inflated layout root only when the parent passed in is null; otherwise it returns
        // the parent.
        this.container = (DragScrollEggsContainer) inflater.inflate(R.layout.listen_eggs_fragment_shade_layout, container);
        periodCountView = this.container.findViewById(R.id.tv_listen_eggs_period_counts);
        periodList = this.container.findViewById(R.id.rl_listen_eggs_period_list);
        backgroundView = this.container.findViewById(R.id.view_listen_eggs_bg);
        backgroundView.setOnClickListener(this);
        headerDownIcon = this.container.findViewById(R.id.iv_listen_eggs_header_down);
        headerDownIcon.setOnClickListener(this);
        chapterNameView = this.container.findViewById(R.id.tv_listen_header_eggs_name);
        thumbnailView = this.container.findViewById(R.id.iv_listen_header_eggs_thumbnail);
        playButton = this.container.findViewById(R.id.iv_listen_eggs_header_play);
        playButton.setOnClickListener(this);
        // The initial icon is set here because the listener only reports later state changes. The
        // listener is added in onResume and removed again in onPause.
        if (AudioPlayerController.getInstance().isPlaying()) {
            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
        } else {
            playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
        }
        return this.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // comes before super.onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background plus MATCH_PARENT lets the container draw over the whole
        // screen, including its own dimmed background view.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The top offset passed to the container defaults to 0 when the caller gave no
        // "topHeight".
        int topPaddingHeight = getArguments().getInt("topHeight", 0);
        container.setPaddingHeight(topPaddingHeight);
        // Dragging or animating the panel closed ends here, so the dialog goes away together with
        // the panel.
        container.setOnDismissListener(new DragScrollEggsContainer.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        container.showPanel();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        periodList.setLayoutManager(linearLayoutManager);
        periodList.setAdapter(adapter);
        // For example, totalChapters 12 gives "共12期"; it is 0 when bookInfo was null.
        String totalPeriodsFormat = "共" + totalChapters + "期";
        periodCountView.setText(String.valueOf(totalPeriodsFormat));
        // The player's current chapter takes priority over the argument chapter. If the player has
        // a chapter whose name is empty, the header keeps its layout text and does not fall back
        // to currentChapter.
        if (EggsPlayManager.getInstance().getCurrentChapter() != null) {
            String chapterName = EggsPlayManager.getInstance().getCurrentChapter().getChapterName();
            if (!(TextUtils.isEmpty(chapterName))) {
                chapterNameView.setText(chapterName);
            }
        } else {
            if (currentChapter != null) {
                String chapterName = currentChapter.getChapterName();
                if (!TextUtils.isEmpty(chapterName)) {
                    chapterNameView.setText(chapterName);
                }
            }
        }
        if (bookInfo != null && !(TextUtils.isEmpty(bookInfo.getCoverUrl()))) {
            // Glide loads with the application context rather than the fragment, so the request is
            // not tied to this fragment's lifecycle.
            Glide.with(AppApplication.getApp()).load(bookInfo.getCoverUrl()).placeholder(R.drawable.app_wish_cover_placeholder).into(thumbnailView);
        }
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same list the adapter displays.
        BookChapter bookChapter = chapters.get(position);
        if (bookChapter != null) {
            bookChapter.getIsFree();
            String playUrl = bookChapter.getPlayUrl();
            // An empty play URL is treated as locked content. A logged-in non-member sees the
            // member dialog, a logged-out user is sent through DialogUtils.navigate, and a
            // logged-in member with an empty URL gets no action.
            if (TextUtils.isEmpty(playUrl)) {
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(getContext()).getIsMember2() != 1) {
                        DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
                    }
                } else {
                    DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
                }
            } else {
                playChapter(bookChapter);
            }
        }
        // Runs on every tap, including the locked case, so the list and header reflect the player
        // state right away.
        refreshView();
    }

    private void playChapter(BookChapter bookChapter) {
        // Tapping the chapter that is already current toggles it: pause if it is playing,
        // otherwise resume via replay. Logged-out users must confirm in the not-logged-in dialog
        // first, and choosing login does nothing here.
        if (EggsPlayManager.getInstance().isCurrentChapter(bookChapter)) {
            if (EggsPlayManager.getInstance().isPlayingChapter(bookInfo, bookChapter)) {
                AudioPlayerController.getInstance().pause();
            } else {
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    EggsPlayManager.getInstance().replay();
                } else {
                    DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                        @Override
                        public void onContinue() {
                            EggsPlayManager.getInstance().replay();
                        }

                        @Override
                        public void onLogin() {

                        }
                    });
                }
            }
        } else {
            //开始播放
            EggsPlayManager.getInstance().playChapter(bookInfo, bookChapter.getChapterNo());
        }
    }

    @Override
    public void onClick(View v) {
        // Both the down arrow and the background only hide the panel; the dialog itself closes
        // through the container's dismiss listener, dismissIfIdle, or other callers of dismiss.
        switch (v.getId()) {
            case R.id.iv_listen_eggs_header_down:
                this.container.hidePanel();
                break;
            case R.id.view_listen_eggs_bg:
                this.container.hidePanel();
                break;
            case R.id.iv_listen_eggs_header_play:
                // start marks a different book, which also sends the "开始收听" log. needPlay marks
                // that a chapter must be started rather than paused or resumed.
                boolean start = false;
                boolean needPlay = false;
                if (EggsPlayManager.getInstance().isCurrentBook(bookInfo)) {
                    //是否在播放当前书
                    if (EggsPlayManager.getInstance().isPlayingBook(bookInfo)) {
                        //正在播放
                        AudioPlayerController.getInstance().pause();
                        // The icon is set at once instead of waiting for the player callback;
                        // refreshView later resets it from isPlaying.
                        playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                        //上传日志信息
                        HashMap<String, String> args = new HashMap<>();
                        args.put("播放状态", "暂停");
                        args.put("事件原因", "手动点击播放页顶部按钮的暂停");
                        // The cast applies before the division, so the result is whole seconds.
                        // For example, 65400 ms gives 65400 / 1000 = 65, and the log reads "65秒".
                        args.put("触发位置", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, args);
                    } else if (EggsPlayManager.getInstance().isPausedBook(bookInfo)) {
                        //暂停状态
                        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                            EggsPlayManager.getInstance().replay();
                            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                            //上传日志信息
                            HashMap<String, String> args = new HashMap<>();
                            args.put("播放状态", "开始");
                            args.put("事件原因", "暂停后恢复播放");
                            args.put("触发位置", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                            UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, args);
                        } else {
                            // When logged out, resuming waits for the user to choose continue in
                            // the dialog, and choosing login does nothing here.
                            DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                                @Override
                                public void onContinue() {
                                    EggsPlayManager.getInstance().replay();
                                    playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                }

                                @Override
                                public void onLogin() {

                                }
                            });
                        }
                    } else {
                        //开始播放
                        needPlay = true;
                    }
                } else {
                    start = true;
                    needPlay = true;
                }
                if (needPlay) {
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        if (bookInfo != null) {
                            // With no starting chapter (0) the click starts nothing and the icon
                            // is left unchanged.
                            if (chapterNo != 0) {
                                // The icon follows the boolean returned by playChapter rather than
                                // assuming playback began.
                                if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                                    playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                } else {
                                    playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                                }
                            }
                        }
                    } else {
                        // The same start logic as the logged-in branch, deferred until the user
                        // chooses continue.
                        DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                            @Override
                            public void onContinue() {
                                if (bookInfo != null) {
                                    if (chapterNo != 0) {
                                        if (EggsPlayManager.getInstance().playChapter(bookInfo, chapterNo)) {
                                            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                        } else {
                                            playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onLogin() {

                            }
                        });
                    }
                }
                // Logged whenever a different book was clicked, even if login was declined or
                // playChapter was not called.
                if (start) {
                    //上传日志信息
                    HashMap<String, String> args = new HashMap<>();
                    args.put("播放状态", "开始");
                    args.put("事件原因", "开始收听");
                    UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, args);
                }
                break;
        }
    }

    /**
     * Only state changes redraw the view; progress and error callbacks are ignored.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            refreshView();
        }

        @Override
        public void onPaused() {
            refreshView();
        }

        public void onPlayResume() {
            refreshView();
        }

        @Override
        public void onStopped() {
            refreshView();
        }

        @Override
        public void onCompleted() {
            refreshView();
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Touches views, so it must only run while the view exists; callers are the player listener
     * (registered only between onResume and onPause), item taps and onResume.
     */
    private void refreshView() {
        if (AudioPlayerController.getInstance().isPlaying()) {
            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
        } else {
            playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
        }
        BookChapter bookChapter = EggsPlayManager.getInstance().getCurrentChapter();
        // An empty or missing current chapter name leaves the previous header text in place.
        if (bookChapter != null && !(TextUtils.isEmpty(bookChapter.getChapterName()))) {
            chapterNameView.setText(bookChapter.getChapterName());
        }
        if (adapter != null) {
            // Rebinds every row so each holder can redraw against the current player state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按章节号查找章节
     */
    private BookChapter findChapter(List<BookChapter> chapterList, int chapterNo) {
        // A linear scan that returns the first match, so with duplicate numbers the earliest
        // chapter wins. A chapterNo of 0 never matches, and null or empty input returns null.
        if (chapterList != null && chapterList.size() > 0) {
            for (BookChapter chapter : chapterList) {
                if (chapterNo != 0) {
                    if (chapter.getChapterNo() == chapterNo) {
                        return chapter;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and redrawing right after catches any state changes that happened while
        // the fragment was paused.
        AudioPlayerController.getInstance().addListener(playerListener);
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause so player callbacks stop reaching this fragment's views while it is not
        // resumed.
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // ACTION_DOWN returns false and passes through. Consuming ACTION_UP stops the Dialog's own
        // back-key cancel, so closing goes through dismissIfIdle.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && event.getAction() == KeyEvent.ACTION_UP) {
            dismissIfIdle();// 只处理ACTION_UP事件
            return true;
        }
        return false;
    }

    private void dismissIfIdle() {
        // togglePanel's boolean decides the outcome: true leaves the dialog open and lets the
        // container handle it, while false dismisses immediately.
        if (!container.togglePanel()) {
            dismiss();
        }
    }
}
