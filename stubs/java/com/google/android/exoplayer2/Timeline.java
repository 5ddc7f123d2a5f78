/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Timeline (ExoPlayer 2.10 is not
 * served): the app only holds a Window and a Period holder and receives the type in
 * Player.EventListener.onTimelineChanged.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
        public Window() {
        }
    }

    public static final class Period {
        public Period() {
        }
    }
}
