/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultLoadControl (ExoPlayer 2.10 is
 * not served): keeps loading until 50 s of media are buffered, the library's default maximum.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    private static final long MAX_BUFFER_US = 50_000_000L;

    public DefaultLoadControl() {
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // Ignores playbackSpeed and any minimum buffer, which the library weighs too.
        return bufferedDurationUs < MAX_BUFFER_US;
    }
}
