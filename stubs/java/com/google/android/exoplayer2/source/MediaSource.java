/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2.10 is
 * not served): a piece of media the player is prepared with. The stand-in player loads nothing; it
 * only reads the media's address (getUri, a stand-in member: the library reads it in its loaders).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface MediaSource {

    /** Stand-in only: the address of the media, or null for a source made of other sources. */
    @Nullable
    Uri getUri();
}
