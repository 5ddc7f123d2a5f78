/*
 * Shows a full-screen, transparent dialog that slides in with a book's title, cover, a play/pause
 * button and the chapter text in a web view. The arguments supply the book, the chapter and a top
 * padding. onActivityCreated fills the header and loads the chapter. A player listener keeps the
 * button icon and the shown chapter in step with the shared audio player; it is added in
 * onCreateView and onResume and removed in onPause. Clicks, the back key and the drag container's
 * own dismiss callback decide whether the panel collapses, slides out or closes, and the play
 * button uploads listening events when it pauses or starts playback.
 */
package com.syritra.yiban.ui.fragment;

import android.app.Dialog;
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
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.widget.DragScrollContainer;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.syritra.yiban.widget.webview.WebViewCallback;

import java.util.HashMap;

/**
 * The key listener lets back or escape act on the drag container before the dialog closes. The
 * click listener serves the header buttons and the backdrop, and the web view callback restyles
 * each page once it has loaded.
 */
public class HomeListenShadeFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener, WebViewCallback {

    private ImageView headerDownButton;
    private TextView bookNameTv;
    private RoundImageView thumbnailImg;
    private ImageView playButton;
    private TextView chapterNameTv;
    private NativeWebView contentWebView;
    private DragScrollContainer dragContainer;
    private View bgView;

    /**
     * Both are read from the arguments as Serializable extras and may stay null: updateChapter
     * returns early if either is null, and updatePlayButton returns early only when bookInfo is
     * null.
     */
    private BookInfo bookInfo;
    private BookChapter bookChapter;

    /**
     * The framework recreates fragments through a public no-argument constructor, so every input
     * comes through the arguments bundle instead.
     */
    public HomeListenShadeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookInfo = (BookInfo) arguments.getSerializable("bookInfo");
            bookChapter = (BookChapter) arguments.getSerializable("bookChapter");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A window feature must be requested before content is set, so the title bar is removed
        // before the layout is attached to the dialog.
        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The cast requires the layout's returned view to be a DragScrollContainer; every later
        // view lookup and every slide, collapse and toggle call goes through it.
        dragContainer = (DragScrollContainer) inflater.inflate(R.layout.listen_book_fragment_shade_layout, container);
        bgView = dragContainer.findViewById(R.id.bgView);
        bgView.setOnClickListener(this);
        headerDownButton = dragContainer.findViewById(R.id.iv_listen_book_header_down);
        headerDownButton.setOnClickListener(this);
        bookNameTv = dragContainer.findViewById(R.id.tv_listen_header_book_name);
        thumbnailImg = dragContainer.findViewById(R.id.iv_listen_header_book_thumbnail);
        playButton = dragContainer.findViewById(R.id.iv_listen_book_header_play);
        playButton.setOnClickListener(this);
        chapterNameTv = dragContainer.findViewById(R.id.tv_book_chapter_name);
        contentWebView = dragContainer.findViewById(R.id.wv_book_chapter_content);
        // Paired with removeListener in onPause; onResume adds it again.
        AudioPlayerController.getInstance().addListener(playerListener);
        // Sets the icon at once, so it matches the player before any player event arrives.
        updatePlayButton();
        return dragContainer;
    }

    /**
     * Holds the URL last loaded into the web view. Because it starts empty, the first non-empty
     * chapter URL always loads, and a player event carrying the same URL does not reload the page.
     */
    String currentChapterUrl = "";
    /**
     * With animated true, used on first display, it always shows the chapter that was passed in.
     * With false, used from player events, it follows the player: if this book is current but
     * another chapter plays, that chapter is shown. For example, if the panel opened on chapter 3
     * and chapter 4 starts, the title and page switch to chapter 4.
     */
    private void updateChapter(boolean animated) {
        if (bookInfo == null) {
            return;
        }
        if (bookChapter == null) {
            return;
        }
        String chapterUrl;
        String chapterName;
        if (animated) {
            chapterUrl = bookChapter.getChapterUrl();
            chapterName = bookChapter.getChapterName();
        } else {
            if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                if (BookPlayManager.getInstance().isCurrentChapter(bookChapter)) {
                    chapterUrl = bookChapter.getChapterUrl();
                    chapterName = bookChapter.getChapterName();
                } else {
                    chapterUrl = BookPlayManager.getInstance().getCurrentChapter().getChapterUrl();
                    chapterName = BookPlayManager.getInstance().getCurrentChapter().getChapterName();
                }
            } else {
                chapterUrl = bookChapter.getChapterUrl();
                chapterName = bookChapter.getChapterName();
            }
        }
        chapterNameTv.setText(chapterName);
        // Skips empty URLs and the URL already shown. The callback is attached on each load so
        // that onPageFinished runs for the new page.
        if (!TextUtils.isEmpty(chapterUrl) && ! chapterUrl.equals(currentChapterUrl) ) {
            contentWebView.loadUrl(chapterUrl);
            contentWebView.setWebViewCallback(this);
            currentChapterUrl = chapterUrl;
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onPageFinished(String url) {
        StringBuilder js = new StringBuilder();
        js.append("var heads = document.getElementsByTagName('head');");
        js.append("var style = document.createElement('style');");
        js.append("style.type = 'text/css';");
        js.append("style.innerText='img{width:100%;height:auto} body{margin:25px 16px}';");
        js.append("heads[0].appendChild(style);");
        QCLog.debug(js.toString());
        if (contentWebView != null) {
            contentWebView.evaluateJavascript(js.toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    onScriptResult(s);
                }

                public void onScriptResult(String s) {
                }
            });
        }
    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window setup is split around super, which attaches the content to the dialog: the
        // no-title feature has to be requested before that, and the background and size are set
        // after it.
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        super.onActivityCreated(savedInstanceState);
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background and match-parent size let the drag container cover the
                // whole screen and draw its own backdrop; the LayoutParams object only carries the
                // two sizes.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                window.setLayout(lp.width, lp.height);
            }
        }
        // topHeight defaults to 0 when absent and is handed to the container as its padding
        // height.
        int topHeight = getArguments().getInt("topHeight", 0);
        dragContainer.setPaddingHeight(topHeight);
        // The container signals its own dismissal through this callback, and only then is the
        // dialog fragment dismissed.
        dragContainer.setOnDismissListener(new DragScrollContainer.OnDismissListener() {
            @Override
            public void onDismiss() {
                HomeListenShadeFragment.this.dismiss();
            }
        });
        dragContainer.slideIn();
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getBookName())) {
            bookNameTv.setText(bookInfo.getBookName());
        }
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getCoverUrl())) {
            // Glide is bound to the application context, so this load is not tied to the
            // fragment's lifecycle; the placeholder shows until the cover arrives.
            Glide.with(AppApplication.getApp())
                    .load(bookInfo.getCoverUrl())
                    .placeholder(R.drawable.app_wish_cover_placeholder)
                    .into(thumbnailImg);
        }

        // The first display uses the chapter passed in, not the player's current one.
        updateChapter(true);
        updatePlayButton();
        if (dialog != null) {
            // Registered last, after the container and header are ready, because a back press
            // calls toggle on the container.
            dialog.setOnKeyListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The down arrow collapses the container, a tap on the backdrop slides it out, and the
        // play button pauses, resumes or starts playback.
        switch (v.getId()) {
            case R.id.iv_listen_book_header_down:
                dragContainer.collapse();
                break;
            case R.id.iv_listen_book_header_play:
                // startPlay marks the branches that must call playBook. clk further marks that a
                // different book is being started, which is the only case that uploads a
                // start-listening event.
                boolean clk = false;
                boolean startPlay = false;
                if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                    // This book is current and playing, so the tap pauses it, shows the play icon
                    // and uploads a pause event with the position.
                    if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
                        //暂停
                        AudioPlayerController.getInstance().pause();
                        playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("播放状态", "暂停");
                        map.put("事件原因", "手动点击播放页顶部按钮的暂停");
                        // The player position is divided by 1000 and truncated before the seconds
                        // label is added, so a position of 75500 becomes 75.
                        map.put("触发位置", ((int) AudioPlayerController.getInstance().getCurrentPosition()) / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                        // 上报暂停,位置
                    } else if (BookPlayManager.getInstance().isPausedBook(bookInfo)) {
                        // A logged-out user gets a prompt first. Choosing to continue still
                        // resumes playback, but no resume event is uploaded on that path.
                        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                            BookPlayManager.getInstance().replay();
                            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("播放状态", "开始");
                            map.put("事件原因", "暂停后恢复播放");
                            map.put("触发位置", ((int) AudioPlayerController.getInstance().getCurrentPosition()) / 1000 + "秒");
                            UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                        } else {
                            DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {

                                }

                                @Override
                                public void onContinue() {
                                    BookPlayManager.getInstance().replay();
                                    playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                }
                            });
                        }
                    } else {
                        // 当前书既未播放也未暂停时直接播放，不上报开始收听
                        startPlay = true;
                    }
                } else {
                    // A different book is started from the beginning and counts as a new start for
                    // the event upload.
                    startPlay = true;
                    clk = true;
                }

                if (startPlay) {
                    //播放
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        if (BookPlayManager.getInstance().playBook(bookInfo)) {
                            playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                        } else {
                            playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                        }
                    } else {
                        DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                            @Override
                            public void onLogin() {

                            }

                            @Override
                            public void onContinue() {
                                if (BookPlayManager.getInstance().playBook(bookInfo)) {
                                    playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
                                } else {
                                    playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
                                }
                            }
                        });
                    }
                    // The start event is uploaded as soon as playback is requested, before a
                    // logged-out user has answered the dialog.
                    if (clk) {
                        // 上报开始播放
                        HashMap<String, String> map = new HashMap<>();
                        map.put("播放状态", "开始");
                        map.put("事件原因", "开始收听");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                    }

                }
                break;
            case R.id.bgView:
                dragContainer.slideOut();
                break;
        }
    }

    /**
     * Shows the pause icon only when this book is the player's current book and the player is
     * playing. Any other book always shows play.
     */
    private void updatePlayButton() {
        if (bookInfo == null) {
            return;
        }
        if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
            if (AudioPlayerController.getInstance().isPlaying()) {
                playButton.setImageResource(R.drawable.app_listen_floating_pause_icon);
            } else {
                playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
            }
        } else {
            playButton.setImageResource(R.drawable.app_listen_floating_play_icon);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the fragment gets no player events. onResume adds the listener back and
        // refreshes the icon to catch up on any change it missed.
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioPlayerController.getInstance().addListener(playerListener);
        updatePlayButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back and escape are handled only on key-up, so one press toggles once. Returning true
        // consumes that event, and the key-down returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && event.getAction() == KeyEvent.ACTION_UP) {

            handleBackPressed();
            return true;
        } else {
            return false;
        }
    }

    private void handleBackPressed() {
        // When toggle reports false, the dialog is dismissed. Otherwise the back press only
        // changes the container's state.
        if (!dragContainer.toggle()) {
            dismiss();
        }
    }

    /**
     * Playing and completed events refresh both the icon and the chapter through
     * updateChapter(false), so the panel follows the player onto the next chapter. Pause, resume
     * and stop events refresh only the icon.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            updatePlayButton();
            updateChapter(false);
        }

        @Override
        public void onPaused() {
            updatePlayButton();
        }

        public void onPlayResume() {
            updatePlayButton();
        }

        @Override
        public void onCompleted() {
            updatePlayButton();
            updateChapter(false);
        }

        @Override
        public void onStopped() {
            updatePlayButton();
        }

        public void onPlayBuffering() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onProgress() {

        }
    };
}
