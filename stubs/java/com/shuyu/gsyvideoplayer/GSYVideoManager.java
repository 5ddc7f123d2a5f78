/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer is not
 * served, and its kernels need native code): the process-wide manager of the one playing kernel.
 * prepare() creates a kernel through PlayerFactory and hands its events to the player view that is
 * the current listener; backFromWindowFull() leaves a fullscreen player, as the back key does.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.Map;

public class GSYVideoManager implements GSYVideoViewBridge {

    /** The id the fullscreen copy of a player view carries (the library's R.id.custom_full_id). */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    private Context context;
    private IPlayerManager playerManager;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Leaves the fullscreen player shown in the context's activity, if there is one.
     *
     * @return true when a fullscreen player was showing
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (content == null || content.findViewById(FULLSCREEN_ID) == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /**
     * Headers, looping, caching, the cache path and the override extension are ignored here, and a
     * speed other than 1 is set after initVideoPlayer returns, always with soundTouch false; the
     * library hands all of them to the kernel in a GSYModel.
     */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        playerManager = PlayerFactory.getPlayManager();
        final IPlayerManager kernel = playerManager;
        playerManager.initVideoPlayer(context, url, new KernelEvents(kernel));
        if (speed != 1f) {
            playerManager.setSpeed(speed, false);
        }
    }

    /**
     * Releases the kernel at once, where the library posts the release to its media handler.
     */
    @Override
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            IPlayerManager kernel = playerManager;
            playerManager = null;
            kernel.release();
        }
    }

    @Override
    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    @Override
    public void stop() {
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    @Override
    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return playerManager != null ? playerManager.getBufferedPercentage() : 0;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (playerManager != null) {
            playerManager.setSpeed(speed, soundTouch);
        }
    }

    @Override
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Passes one kernel's events to the current listener, while that kernel is still the one in use. */
    private final class KernelEvents implements GSYMediaPlayerListener {

        private final IPlayerManager kernel;

        KernelEvents(IPlayerManager kernel) {
            this.kernel = kernel;
        }

        private GSYMediaPlayerListener target() {
            return kernel == playerManager ? listener : null;
        }

        @Override
        public void onPrepared() {
            if (target() != null) {
                target().onPrepared();
            }
        }

        @Override
        public void onAutoCompletion() {
            if (target() != null) {
                target().onAutoCompletion();
            }
        }

        @Override
        public void onCompletion() {
            if (target() != null) {
                target().onCompletion();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (target() != null) {
                target().onBufferingUpdate(percent);
            }
        }

        @Override
        public void onSeekComplete() {
            if (target() != null) {
                target().onSeekComplete();
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (target() != null) {
                target().onError(what, extra);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            if (target() != null) {
                target().onInfo(what, extra);
            }
        }

        @Override
        public void onVideoSizeChanged() {
            if (target() != null) {
                target().onVideoSizeChanged();
            }
        }

        @Override
        public void onBackFullscreen() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoResume(boolean seek) {
        }
    }
}
