/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer 2.10 is not
 * served and its renderers need native decoders): builds the stand-in SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        // Returns a player that ignores trackSelector and loadControl; the library's player
        // consults both.
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }
}
