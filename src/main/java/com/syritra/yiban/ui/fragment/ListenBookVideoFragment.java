/*
 * Hosts a video player view for one book, taken from the "bookInfo" argument, and ties the player
 * to the fragment's lifecycle. Each lifecycle hook acts on getCurrentPlayer(), which is the
 * full-window player while one exists and the embedded view otherwise. Resume, pause, hiding and
 * view destruction resume, pause or release that player, and the isPaused flag blocks rotation
 * handling while paused. A listener is registered with the shared audio player controller in
 * onCreate and removed in onPause. Presenter callbacks only forward to empty hooks.
 */
package com.syritra.yiban.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.present.listen.ListenPresent;
import com.syritra.yiban.view.listen.IListenView;
import com.syritra.yiban.widget.LandLayoutVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

@SuppressWarnings("ALL")
public class ListenBookVideoFragment extends BaseMVPFragment<ListenPresent, EListenApiAction> implements IListenView {
    @BindView(R.id.exo_play_context)
    LandLayoutVideoView mPlayerView;

    private BookInfo bookInfo;
    /**
     * Set true by onPause and by being hidden, and false by onResume; onConfigurationChanged does
     * nothing while it is true.
     */
    private boolean isPaused;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching removeListener call is in onPause, not in a destroy hook.
        AudioPlayerController.getInstance().addListener(playerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments or no "bookInfo" entry the method returns before touching the player
        // view.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookInfo = (BookInfo) arguments.getSerializable("bookInfo");

        }
        if (bookInfo == null) {
            return;
        }
        // mPlayerView is null until the view binding has run, so the data is only handed over once
        // the view exists.
        if (mPlayerView != null) {
            mPlayerView.setData(bookInfo);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The two true flags are passed through unchanged, and nothing is done before the player
        // has been prepared.
        if (mPlayerView != null && mPlayerView.isPrepared() && !isPaused) {
            mPlayerView.onConfigurationChanged(getBaseActivity(), newConfig, mPlayerView.getOrientationUtils(), true, true);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Can return null when mPlayerView is unbound, so every caller here checks the result before
     * using it.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        if (mPlayerView != null && mPlayerView.getFullWindowPlayer() != null) {
            return mPlayerView.getFullWindowPlayer();
        }
        return mPlayerView;

    }

    public LandLayoutVideoView getPlayerView() {
        if (mPlayerView != null) {
            return mPlayerView;
        }
        return null;
    }

    @Override
    public void onResume() {
        if (getCurrentPlayer() != null) {
            // The player resumes before super.onResume, and false is passed straight through to
            // onVideoResume.
            getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().onVideoPause();
        }
        AudioPlayerController.getInstance().removeListener(playerListener);
        super.onPause();
        isPaused = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible does not resume playback; only onResume does that.
        if (!isVisibleToUser) {
            if (getCurrentPlayer() != null) {
                getCurrentPlayer().onVideoPause();
            }
            isPaused = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, which unbinds mPlayerView. Only a started player is
        // released, and it is the full-window one if present.
        if (mPlayerView != null && mPlayerView.isPrepared() && getCurrentPlayer() != null) {
            getCurrentPlayer().release();
        }
        // Without this, the orientation helper's listener stays registered after the view is gone.
        if (mPlayerView != null && mPlayerView.getOrientationUtils() != null) {
            mPlayerView.getOrientationUtils().releaseListener();
        }
        super.onDestroyView();
    }

    public boolean isFullScreen() {
        // The result is exactly the boolean returned by backFromWindowFull for the host activity.
        return GSYVideoManager.backFromWindowFull(getActivity()) ? true : false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_listen_book_video;
    }

    PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {
            LandLayoutVideoView mPlayerView1 = mPlayerView;

        }

        @Override
        public void onPaused() {

        }

        public void onPlayerResume() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onProgress() {

        }
    };


    @Override
    protected ListenPresent createPresenter() {
        return createListenPresent();
    }

    protected ListenPresent createListenPresent() {
        // The presenter gets the activity wrapped in a WeakReferenceContext, and this fragment as
        // its view.
        return new ListenPresent(new WeakReferenceContext(getActivity()), this);
    }

    public void onPresenterSet(ListenPresent presenter) {

    }

    public void onApiError(EListenApiAction listenApiAction, int errorCode, String id, Object t, int count) {

    }


    public void onApiSuccess(EListenApiAction listenApiAction, Object t, int totalPage) {

    }

    @Override
    public void attachPresenter(ListenPresent presenter) {
        // This and the next two hooks are empty here and protected from nothing, so a subclass can
        // override them to react to the presenter and API results.
        onPresenterSet(presenter);
    }


    /**
     * The error message arrives in the overload's id parameter.
     */
    @Override
    public void onError(EListenApiAction action, int errorCode, String errorMsg, Object extraData, int totalPage) {
        onApiError(action, errorCode, errorMsg, extraData, totalPage);
    }

    @Override
    public void onData(EListenApiAction action, Object t, int totalPage) {
        // onData delegates to onApiSuccess, passing its arguments through unchanged.
        onApiSuccess(action, t, totalPage);
    }

    @Override
    public void toggleShade(boolean b) {

    }
}
