/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves.
 * It keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = Math.abs(mAxisMaximum - mAxisMinimum);
        // The spaces are percentages of the data range added above and below it.
        mAxisMinimum = mAxisMinimum - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mAxisMaximum + range / 100f * mSpacePercentTop;
    }
}
