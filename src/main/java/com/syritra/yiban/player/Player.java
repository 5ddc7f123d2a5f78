package com.syritra.yiban.player;

/**
 * Controls of one audio player, as AudioPlayerController offers them. Times are in milliseconds.
 */
public interface Player {

    /**
     * Plays the url, or resumes it when it is the current one.
     */
    void playUrl(String url);

    /**
     * Loads the url without starting playback.
     */
    void prepareUrl(String url);

    void pause();

    void seekTo(long duration);

    boolean isBuffering();

    boolean isPlaying();

    boolean isEnded();

    void stop();

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();
}
