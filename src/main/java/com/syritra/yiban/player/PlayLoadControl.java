/*
 * ExoPlayer's default load control, except that it always asks to keep loading, whatever the
 * buffer size or speed.
 */
package com.syritra.yiban.player;

import com.google.android.exoplayer2.DefaultLoadControl;

public class PlayLoadControl extends DefaultLoadControl {
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        return true;
    }
}
