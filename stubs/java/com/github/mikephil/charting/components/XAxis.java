/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves.
 * It keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // The x range is the data's range as it is, so a single point is both ends.
        mAxisMinimum = dataMin;
        mAxisMaximum = dataMax;
    }
}
