/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelector (ExoPlayer
 * 2.10 is not served): the base type ExoPlayerFactory takes.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
