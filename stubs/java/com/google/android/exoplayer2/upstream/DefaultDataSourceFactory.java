/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
 * (ExoPlayer 2.10 is not served): holds the context and user agent media would be loaded with; the
 * stand-in player loads nothing.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Unlike ExoPlayer's, it has no createDataSource().
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
