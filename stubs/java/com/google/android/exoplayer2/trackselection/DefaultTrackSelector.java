/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.DefaultTrackSelector
 * (ExoPlayer 2.10 is not served): the stand-in player has no tracks to select among.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
