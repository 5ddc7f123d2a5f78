/*
 * Shows a book chapter's text in a web view inside a nested scroll view, and keeps that page in
 * step with the audio player. In onCreate the fragment registers a player listener, and onDestroy
 * removes it. Each time playback starts, loadChapterUrl runs again. If this book is the one
 * playing, it picks the playing chapter's URL; otherwise it picks the book's first chapter.
 * lastChapterUrl stops the same page from being reloaded. When a page finishes loading, a
 * stylesheet is injected. The scroll position is tracked so canDrag can tell the enclosing drag
 * container whether dragging is allowed.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.DragScrollContainer;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.syritra.yiban.widget.webview.WebViewCallback;

public class ListenChapterContentFragment extends HomeLazyLoadFragment<HomeIndexPresent, EHomeApiAction>
        implements IHomeIndexView,
        DragScrollContainer.DragView, WebViewCallback {

    // True while the scroll view is at its top position
    private boolean atTop = true;
    private BookInfo bookInfo;
    /**
     * Only onPlaying does anything: it reloads the chapter so the page follows whichever chapter
     * starts playing. The other player events are ignored.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            loadChapterUrl();
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onProgress() {
        }

        @Override
        public void onError() {
        }
    };
    /**
     * Holds the URL last passed to the web view. loadChapterUrl compares against it to skip
     * reloading the page already shown, and initData clears it so a newly created view loads its
     * page.
     */
    String lastChapterUrl = "";
    @BindView(R.id.chapter_content_scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.chapter_content_web_view)
    NativeWebView webView;

    /**
     * The third argument is the vertical scroll offset (scrollY). An offset of 0 or less counts as
     * being at the top, which is what canDrag reports.
     */
    private void onScrollChanged(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
        atTop = i1 <= 0;
    }

    /**
     * Reads the current state of the shared BookPlayManager singleton, so the result depends on
     * what is playing right now. If the book's chapter list is missing or empty, the exception is
     * caught, url stays empty and nothing is loaded.
     */
    private void loadChapterUrl() {
        String url = "";
        if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
            url = BookPlayManager.getInstance().getCurrentChapter().getChapterUrl();
        } else {
            try {
                url = ((BookChapter) bookInfo.getBookChapterVoList().get(0)).getChapterUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The null check skips loading when the views are not bound, for example when the player
        // fires after unbind has cleared webView.
        if (webView != null && !TextUtils.isEmpty(url) && !url.equals(lastChapterUrl)) {
            webView.loadUrl(url);
            // Registering this fragment as the callback routes onPageFinished here, which injects
            // the stylesheet.
            webView.setWebViewCallback(this);
            lastChapterUrl = url;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_listen_chapter_content;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    protected void initData(Bundle radio) {
        // The cast picks NestedScrollView's own scroll-change listener type for the lambda, which
        // forwards the offsets to onScrollChanged.
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX,
                        oldScrollY));
        // The "bookInfo" argument must be present; loadChapterUrl uses it right away.
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        lastChapterUrl = "";
        loadChapterUrl();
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

    /**
     * The script takes the first head element, appends a style element and leaves the evaluation
     * result unused. The js parameter is not read.
     */
    @Override
    public void onPageFinished(String js) {
        // Inject a stylesheet so images fit the page width and the body gets margins
        StringBuilder builder = new StringBuilder();
        builder.append("var heads = document.getElementsByTagName('head');");
        builder.append("var style = document.createElement('style');");
        builder.append("style.type = 'text/css';");
        builder.append("style.innerText='img{width:100%;height:auto} body{margin:25px 16px}';");
        builder.append("heads[0].append(style);");
        QCLog.debug(builder.toString());
        if (webView != null) {
            webView.evaluateJavascript(builder.toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public View getDragView() {
        return null;
    }

    protected HomeIndexPresent createHomePresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    /**
     * The drag container may only drag while the page sits at its top, so a downward drag first
     * scrolls the content back up.
     */
    @Override
    public boolean canDrag() {
        return atTop;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener stays registered from onCreate until onDestroy, across view re-creation,
        // which is why loadChapterUrl null-checks webView.
        AudioPlayerController.getInstance().addListener(playerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    @Override
    protected HomeIndexPresent createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onTitleReceived(String url) {
    }

    public void onUserVisible(boolean isVisible) {

    }
}
