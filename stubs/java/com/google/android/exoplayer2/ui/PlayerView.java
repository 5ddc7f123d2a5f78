/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.PlayerView (ExoPlayer 2.10 is not
 * served): the view a player's video would be drawn in. The stand-in player draws nothing, so this
 * is a plain, empty FrameLayout that layouts can hold.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The library reads its PlayerView XML attributes here; this stub reads none.
        super(context, attrs, defStyleAttr);
    }
}
