/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2.10 is
 * not served): the error type Player.EventListener.onPlayerError receives. The stand-in player plays
 * nothing, so it never raises one.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(String message) {
        super(message);
    }
}
