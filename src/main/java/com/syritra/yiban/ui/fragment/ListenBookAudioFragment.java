package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.player.PlayerLoadingListener;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.NetSpeedUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.PlayerSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for the single book passed in the "bookInfo" argument. Playback state lives in the
 * shared AudioPlayerController and BookPlayManager. This fragment only mirrors it, and shows live
 * position and buffering only while its book is the current one.
 */
public class ListenBookAudioFragment extends HomeLazyLoadFragment<ListenPresent, EListenApiAction> implements IListenView {

    @BindView(R.id.iv_app_listen_book_audio_cover)
    ImageView mBookCoverIv;
    @BindView(R.id.iv_listen_book_play_audio_previous)
    ImageView mPlayPreviousIv;
    @BindView(R.id.iv_listen_book_playing_audio)
    ImageView mPlayPauseIv;
    @BindView(R.id.iv_listen_book_play_audio_next)
    ImageView mPlayNextIv;
    @BindView(R.id.iv_listen_book_audio_back_time)
    ImageView mPlayBackIv;
    @BindView(R.id.sb_listen_book_audio_progress_bar)
    PlayerSeekBar mPlayerSeekBar;
    @BindView(R.id.iv_listen_book_audio_forward_time)
    ImageView mPlayForwardIv;

    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;
    @BindView(R.id.pb_video_loading)
    ProgressBar pbVideoLoading;

    //网速统计
    private NetSpeedUtils netSpeedUtils;
    private Disposable progressDisposable;

    private BookInfo bookInfo;


    /**
     * Every player event refreshes the controls. The speed timer starts only on onLoadingEnd. It
     * stops on the next loading, prepare, pause, stop, seek or end event.
     */
    private PlayerListener playerListener = new PlayerLoadingListener() {
        @Override
        public void onLoadingStart() {
            updatePlayStatus();
            stopProgressTimer();
        }

        @Override
        public void onLoadingEnd() {
            updatePlayStatus();
            startProgressTimer();
        }

        @Override
        public void onPlaying() {
            updatePlayStatus();
            stopProgressTimer();
        }

        @Override
        public void onPaused() {
            updatePlayStatus();
            //播放暂停的时候停止统计网速
            stopProgressTimer();
        }

        @Override
        public void onStopped() {
            updatePlayStatus();
            //播放停止的时候停止统计网速
            stopProgressTimer();
        }

        public void onSeeked() {
            // A seek redraws the bar at once instead of waiting for the next onProgress tick.
            updatePlayStatus();
            updateProgress();
            //播放调节播放位置的时候停止统计网速
            stopProgressTimer();
        }

        @Override
        public void onCompleted() {
            //播放结束的时候停止统计网速
            stopProgressTimer();
        }

        @Override
        public void onProgress() {
            updateProgress();
        }

        @Override
        public void onError() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_listen_book_audio;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Whatever is stored under this key must be a BookInfo; any other Serializable makes
            // the cast throw.
            bookInfo = (BookInfo) bundle.getSerializable("bookInfo");
        }

        // Without a book nothing below runs: no speed meter, no cover, no seek listener. The
        // controls keep their layout state.
        if(bookInfo == null){
            return;
        }

        netSpeedUtils = NetSpeedUtils.create();

        if(!TextUtils.isEmpty(bookInfo.getCoverUrl())){
            Glide.with(AppApplication.getApp())
                    .load(bookInfo.getCoverUrl())
                    .placeholder(R.drawable.app_book_cover_placeholder)
                    .into(mBookCoverIv);
        }

        updatePlayStatus();
        updateProgress();
        // The bar's max is the player's duration, set in updateProgress, so the reported progress
        // goes to seekTo unchanged.
        mPlayerSeekBar.setOnSeekBarListener(new PlayerSeekBar.OnSeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                AudioPlayerController.getInstance().seekTo(progress);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in every onResume; the only removal is in onDestroy.
        AudioPlayerController.getInstance().addListener(playerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFirstLoad();
    }

    private void onFirstLoad() {
    }

    @OnClick({R.id.iv_listen_book_audio_back_time, R.id.iv_listen_book_audio_forward_time,
            R.id.iv_listen_book_playing_audio, R.id.iv_listen_book_play_audio_next, R.id.iv_listen_book_play_audio_previous})
    public void onViewClicked(View view) {
        // Stays true only when the tapped book is not the current one. Pausing or resuming the
        // current book logs its own event instead of the "开始收听" one.
        boolean startTrack = true;
        switch (view.getId()) {

            case R.id.iv_listen_book_audio_forward_time://快进15s
                // Jump 15 s ahead, clamped to the end: at 100000 ms of 110000 ms the target 115000
                // becomes 110000.
                long current = AudioPlayerController.getInstance().getCurrentPosition();
                long total = AudioPlayerController.getInstance().getDuration();
                long step = 15 * 1000;
                current += step;
                if(current >= total){
                    current = total;
                }
                AudioPlayerController.getInstance().seekTo(current);
                break;

            case R.id.iv_listen_book_audio_back_time://后退15s
                // Stepping back works only on the current book. This early return also skips the
                // skip-button refresh at the end.
                if(!BookPlayManager.getInstance().isCurrentBook(bookInfo)){
                    return;
                }
                // Jump 15 s back, floored at zero: 10000 ms gives -5000, which becomes 0.
                long currentTime = AudioPlayerController.getInstance().getCurrentPosition();
                long stepTime = 15 * 1000;
                currentTime -= stepTime;
                if(currentTime > 0){

                }else {
                    currentTime = 0;
                }
                AudioPlayerController.getInstance().seekTo(currentTime);
                break;

            case R.id.iv_listen_book_playing_audio://播放/暂停

                // For the current book, playing toggles to paused and paused resumes. A current
                // book in neither state falls through to playBook below, still without the start
                // event.
                if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
                    startTrack = false;
                    if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
                        //事件跟踪
                        HashMap<String, String> startPauseMap = new HashMap<>();
                        startPauseMap.put("播放状态", "暂停");
                        startPauseMap.put("事件原因", "手动点击播放页按钮的暂停");
                        // The cast binds before the division, so the millisecond position is cut
                        // to an int and then to whole seconds: 95500 ms gives "95秒".
                        startPauseMap.put("触发位置", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        trackEvent("听书事件", startPauseMap);
                        AudioPlayerController.getInstance().pause();
                        mPlayPauseIv.setImageResource(R.drawable.app_listen_book_playing_icon);
                        break;

                    } else if (BookPlayManager.getInstance().isPausedBook(bookInfo)) {
                        // Resuming needs a login or an explicit "continue" in the not-logged-in
                        // dialog; onLogin does nothing here.
                        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                            //事件跟踪
                            HashMap<String, String> startPauseMap = new HashMap<>();
                            startPauseMap.put("播放状态", "开始");
                            startPauseMap.put("事件原因", "暂停后恢复播放");
                            startPauseMap.put("触发位置", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                            trackEvent("听书事件", startPauseMap);
                            BookPlayManager.getInstance().replay();
                            mPlayPauseIv.setImageResource(R.drawable.app_listen_book_pause_icon);

                        } else {
                            DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {

                                }

                                @Override
                                public void onContinue() {
                                    BookPlayManager.getInstance().replay();
                                    mPlayPauseIv.setImageResource(R.drawable.app_listen_book_pause_icon);
                                }
                            });
                        }

                        break;
                    }
                }

                // Starting a book that is not current goes through the same login gate. The icon
                // follows playBook's result.
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (BookPlayManager.getInstance().playBook(bookInfo)) {
                        mPlayPauseIv.setImageResource(R.drawable.app_listen_book_pause_icon);

                    } else {
                        mPlayPauseIv.setImageResource(R.drawable.app_listen_book_playing_icon);
                    }
                } else {
                    DialogUtils.showNotLoggedInDialog(getActivity(), new DialogUtils.ActionCallback() {
                        @Override
                        public void onLogin() {

                        }

                        @Override
                        public void onContinue() {
                            if (BookPlayManager.getInstance().playBook(bookInfo)) {
                                mPlayPauseIv.setImageResource(R.drawable.app_listen_book_pause_icon);

                            } else {
                                mPlayPauseIv.setImageResource(R.drawable.app_listen_book_playing_icon);
                            }
                        }
                    });
                }

                // When not logged in, this is sent as soon as the dialog is shown, before the user
                // picks an option.
                if (startTrack) {
                    HashMap<String, String> startPlayMap = new HashMap<>();
                    startPlayMap.put("播放状态", "开始");
                    startPlayMap.put("事件原因", "开始收听");
                    trackEvent("听书事件", startPlayMap);
                }

                break;

            case R.id.iv_listen_book_play_audio_next://下一节
                if(BookPlayManager.getInstance().hasNext()){
                    // The event names the target chapter at index + 1 and is logged before
                    // playNext. The chapter fields added by trackEvent therefore still describe
                    // the chapter being left. playNext runs even when hasNext is false.
                    if (bookInfo != null && (BookPlayManager.getInstance().getChapterIndex() + 1 < bookInfo.bookChapterVoList.size())) {
                        int index = BookPlayManager.getInstance().getChapterIndex() + 1;
                        BookChapter bookChapter = bookInfo.getBookChapterVoList().get(index);
                        if (bookChapter != null) {
                            HashMap<String, String> map = new HashMap<>(1);
                            map.put("播放状态", "章节切换");
                            map.put("书名", bookInfo.bookName);
                            map.put("章节名", bookChapter.chapterName);
                            map.put("书籍id", "" + bookInfo.id);
                            map.put("章节id", "" + bookChapter.id);
                            trackEvent("听书事件", map);
                        }
                    }
                }
                BookPlayManager.getInstance().playNext(bookInfo);
                break;

            case R.id.iv_listen_book_play_audio_previous://上一节
                if(BookPlayManager.getInstance().hasPrevious()){
                    // Mirrors the next case: the target index - 1 must lie within 0..size-1 before
                    // its chapter is read.
                    if (bookInfo != null && (BookPlayManager.getInstance().getChapterIndex() - 1 >= 0)) {
                        int index = BookPlayManager.getInstance().getChapterIndex() - 1;
                        if (index < bookInfo.getBookChapterVoList().size()) {
                            BookChapter bookChapter = bookInfo.getBookChapterVoList().get(index);
                            if (bookChapter != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("播放状态", "章节切换");
                                map.put("书名", bookInfo.bookName);
                                map.put("章节名", bookChapter.chapterName);
                                map.put("书籍id", "" + bookInfo.id);
                                map.put("章节id", "" + bookChapter.id);
                                trackEvent("听书事件", map);

                            }
                        }
                    }
                }
                BookPlayManager.getInstance().playPrevious(bookInfo);
                break;
        }
        // Runs after every case except the early return in the step-back case.
        updateSkipButtons();
    }

    /**
     * Adds book, current chapter and position fields to the given map's event. Sends nothing when
     * no chapter is current. A null bookInfo sends id 0 and an empty name.
     */
    private void trackEvent(String eventName, HashMap<String, String> map) {
        if (BookPlayManager.getInstance().getCurrentChapter() == null) {
            return;
        }
        int bookId = 0;
        String bookName = "";
        if (bookInfo != null) {
            bookId = bookInfo.id;
            bookName = bookInfo.bookName;
        }
        long chapterId = 0;
        String chapterName = "";
        if (BookPlayManager.getInstance().getCurrentChapter() != null) {
            chapterId = BookPlayManager.getInstance().getCurrentChapter().id;
            chapterName = BookPlayManager.getInstance().getCurrentChapter().chapterName;
        }

        UploadLogMsgUtils.BookInfoExtra bookInfoExtra = new UploadLogMsgUtils.BookInfoExtra.Builder()
                .setBookId(String.valueOf(bookId))
                .setBookName(bookName)
                .setChapterId(String.valueOf(chapterId))
                .setChapterName(chapterName)
                .setStartPosition((int)AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒")
                .build();
        UploadLogMsgUtils.getInstance().uploadLog(eventName, bookInfoExtra, map);
    }

    private void updateSkipButtons() {
        // The manager's loaded book decides the buttons, even when it is not this fragment's book.
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            if (BookPlayManager.getInstance().hasNext()) {
                mPlayNextIv.setImageResource(R.drawable.app_listen_book_playing_next_light_icon);
                mPlayNextIv.setClickable(true);

            } else {
                mPlayNextIv.setImageResource(R.drawable.app_listen_book_playing_next_icon);
                mPlayNextIv.setClickable(false);
            }

            if (BookPlayManager.getInstance().hasPrevious()) {
                mPlayPreviousIv.setImageResource(R.drawable.app_listen_book_playing_previous_light_icon);
                mPlayPreviousIv.setClickable(true);

            } else {
                mPlayPreviousIv.setImageResource(R.drawable.app_listen_book_playing_previous_icon);
                mPlayPreviousIv.setClickable(false);
            }

        } else if (bookInfo != null) {
            // Nothing has played yet: previous stays off, and next is on only for books with more
            // than one chapter. With one chapter or none, previous is left as it was.
            List<BookChapter> bookChapterVoList = bookInfo.bookChapterVoList;

            if (bookChapterVoList != null && bookChapterVoList.size() > 1) {
                mPlayPreviousIv.setImageResource(R.drawable.app_listen_book_playing_previous_icon);
                mPlayPreviousIv.setClickable(false);
                mPlayNextIv.setImageResource(R.drawable.app_listen_book_playing_next_light_icon);
                mPlayNextIv.setClickable(true);

            } else {
                mPlayNextIv.setImageResource(R.drawable.app_listen_book_playing_next_icon);
                mPlayNextIv.setClickable(false);
            }
        }
    }

    private void updatePlayStatus() {

        // Seeking is enabled only while this book is the current one.
        if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
            mPlayerSeekBar.setEnabled(true);

        } else {
            mPlayerSeekBar.setEnabled(false);
        }

        if (BookPlayManager.getInstance().isPlayingBook(bookInfo)) {
            mPlayPauseIv.setImageResource(R.drawable.app_listen_book_pause_icon);
            tvNetSpeed.setVisibility(View.GONE);
            pbVideoLoading.setVisibility(View.GONE);

        } else {
            // While the current book buffers, the spinner and speed text show and the play/pause
            // icon keeps its last image.
            if (BookPlayManager.getInstance().isCurrentBook(bookInfo) && AudioPlayerController.getInstance().isBuffering()) {
                tvNetSpeed.setVisibility(View.VISIBLE);
                pbVideoLoading.setVisibility(View.VISIBLE);
            } else {
                tvNetSpeed.setVisibility(View.GONE);
                pbVideoLoading.setVisibility(View.GONE);
                mPlayPauseIv.setImageResource(R.drawable.app_listen_book_playing_icon);
            }
        }

        updateSkipButtons();
    }

    private void updateProgress() {
        if (BookPlayManager.getInstance().isCurrentBook(bookInfo)) {
            int max = (int) AudioPlayerController.getInstance().getDuration();
            int progress = (int) AudioPlayerController.getInstance().getCurrentPosition();
            mPlayerSeekBar.setMax(max);
            // Buffered part as a share of the duration: 200000 ms at 40 % gives 80000.
            int sec = max * AudioPlayerController.getInstance().getBufferedPercentage() / 100;
            mPlayerSeekBar.setSecondProgress(sec);
            mPlayerSeekBar.setProgress(progress);

        } else {
            // For a book that is not current, the bar spans the first chapter's duration with
            // progress at zero. With no chapters, both are zero.
            long duration = 0;
            if(bookInfo != null && bookInfo.getBookChapterVoList() != null && bookInfo.getBookChapterVoList().size() > 0){
                duration = bookInfo.getBookChapterVoList().get(0).getDuration();
            }
            mPlayerSeekBar.setMax((int)duration);
            mPlayerSeekBar.setProgress(0);
        }
    }

    private static void emptyAction() throws Exception {
    }

    //启动网速统计
    private void startProgressTimer() {
        //播放的时候统计网络速度
        stopProgressTimer();
        // The first tick fires at once, then one every second. Any running timer is disposed
        // first, so repeated loading-end events never leave two running.
        progressDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateNetSpeed(aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        emptyAction();
                    }
                }).subscribe();
    }

    /***
     * 更新速度
     */
    private void updateNetSpeed(Long aLong) throws Exception {
        //网速显示
        if(tvNetSpeed != null){
            // Traffic is counted for this app's uid.
            tvNetSpeed.setText(netSpeedUtils.getSpeed(getActivity().getApplicationInfo().uid));
        }
    }

    private void stopProgressTimer() {

        // Clearing the field makes a second call a no-op.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioPlayerController.getInstance().addListener(playerListener);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the timer and unregistering keep the shared player and the timer from calling
        // into this destroyed fragment.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    @Override
    protected ListenPresent createPresenter() {
        return createListenPresent();
    }

    @Override
    public void attachPresenter(ListenPresent present) {
        bindPresent(present);
    }

    protected ListenPresent createListenPresent() {
        return new ListenPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onData(EListenApiAction obj, Object ret, int tag) {
        onListenData(obj, ret, tag);
    }

    public void onListenData(EListenApiAction action, Object ret, int tag) {

    }

    @Override
    public void onError(EListenApiAction obj, int eCode, String reMsg, Object data, int tag) {
        EListenApiAction action = (EListenApiAction)obj;
        onListenError(action, eCode, reMsg, data, tag);
    }

    public void bindPresent(ListenPresent present) {

    }

    public void onListenError(EListenApiAction action, int eCode, String reMsg, Object data, int tag) {

    }

    @Override
    public void toggleShade(boolean isShow) {

    }

}
