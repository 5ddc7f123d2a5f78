/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultControlDispatcher (ExoPlayer
 * 2.10 is not served): the app creates one and keeps it; nothing is dispatched through it.
 */
package com.google.android.exoplayer2;

public class DefaultControlDispatcher {

    public DefaultControlDispatcher() {
    }
}
