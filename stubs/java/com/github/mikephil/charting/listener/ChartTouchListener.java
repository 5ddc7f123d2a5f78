/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves.
 * It keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        /**
         * MPAndroidChart lists more gestures, such as zooms, fling and long press.
         */
        NONE, DRAG, SINGLE_TAP
    }
}
