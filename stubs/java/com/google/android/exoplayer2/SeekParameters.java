/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SeekParameters (ExoPlayer 2.10 is not
 * served): how far a seek may move from the requested position to reach a sync frame. The stand-in
 * player has no frames, so every seek lands on the requested position.
 */
package com.google.android.exoplayer2;

public final class SeekParameters {

    public static final SeekParameters EXACT = new SeekParameters(0, 0);
    public static final SeekParameters NEXT_SYNC = new SeekParameters(0, Long.MAX_VALUE);
    public static final SeekParameters DEFAULT = EXACT;

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative tolerances are kept here; the library rejects them with
        // IllegalArgumentException.
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
