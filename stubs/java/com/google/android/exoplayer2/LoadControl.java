/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.LoadControl (ExoPlayer 2.10 is not
 * served): decides whether the player keeps loading media, given what is already buffered.
 */
package com.google.android.exoplayer2;

public interface LoadControl {

    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);
}
