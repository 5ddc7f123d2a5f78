/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2.10 is
 * not served): only its Factory type is used, to hand a data source factory to media sources.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    /**
     * Unlike ExoPlayer's, declares no createDataSource().
     */
    interface Factory {
    }
}
