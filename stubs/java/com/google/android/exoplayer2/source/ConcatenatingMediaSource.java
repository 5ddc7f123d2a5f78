/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ConcatenatingMediaSource
 * (ExoPlayer 2.10 is not served): an ordered list of media sources played one after another.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource() {
    }

    public synchronized void addMediaSources(Collection<MediaSource> mediaSources) {
        for (MediaSource mediaSource : mediaSources) {
            if (mediaSource == null) {
                throw new NullPointerException("mediaSource");
            }
        }
        this.mediaSources.addAll(mediaSources);
    }

    @Override
    public Uri getUri() {
        // Timed as one 60 s item; the library plays each source in turn.
        return null;
    }
}
