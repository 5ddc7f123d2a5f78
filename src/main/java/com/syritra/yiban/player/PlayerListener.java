/*
 * Declares the callbacks a player uses to report playing, pausing, stopping, errors, completion
 * and progress ticks; an implementer must supply every one of them.
 */
package com.syritra.yiban.player;

/**
 * Playback events of AudioPlayerController, delivered on the main thread.
 */
public interface PlayerListener {

    /**
     * Playback started or resumed.
     */
    void onPlaying();

    void onPaused();

    /**
     * The player was stopped and reset.
     */
    void onStopped();

    void onError();

    /**
     * The current track played to its end.
     */
    void onCompleted();

    /**
     * Progress tick, about every 450 ms while playing and after a seek.
     */
    void onProgress();
}
