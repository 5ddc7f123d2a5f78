/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.TrackGroupArray (ExoPlayer 2.10
 * is not served): the type Player.EventListener.onTracksChanged receives.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
