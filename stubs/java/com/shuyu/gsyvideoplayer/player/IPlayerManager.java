/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IPlayerManager (GSYVideoPlayer is
 * not served): a player kernel the video manager drives. One simplification: initVideoPlayer takes
 * the media address and the listener to tell of the kernel's events directly (the library hands it
 * a Message holding a GSYModel and listens on the kernel's IMediaPlayer).
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface IPlayerManager {

    void initVideoPlayer(Context context, String url, GSYMediaPlayerListener listener);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void setSpeed(float speed, boolean soundTouch);
}
