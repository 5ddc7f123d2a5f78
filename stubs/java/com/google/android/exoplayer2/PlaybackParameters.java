/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.PlaybackParameters (ExoPlayer 2.10 is
 * not served): the playback speed and pitch handed to SimpleExoPlayer.setPlaybackParameters.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be greater than zero");
        }
        this.speed = speed;
        this.pitch = pitch;
    }
}
