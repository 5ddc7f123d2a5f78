/*
 * Estimates download speed by sampling a cumulative kilobyte receive counter and dividing the
 * change by the time since the previous sample. Each instance keeps its own last sample, so
 * getSpeed must be called repeatedly on the same instance.
 */
package com.syritra.yiban.utils;

import android.net.TrafficStats;

public class NetSpeedUtils {

    private static final String TAG = "NetSpeedUtils";
    private long lastRxBytes = 0;
    private long lastTime = 0;

    public static NetSpeedUtils create() {
        return new NetSpeedUtils();
    }

    /**
     * The first call compares against zeros, so only from the second call on does the result
     * reflect the interval between calls.
     */
    public String getSpeed(int uid) {
        long nowTotalRxBytes = getRxKilobytes(uid);
        long nowTimeStamp = System.currentTimeMillis();

        // Two calls in the same millisecond count as 1 ms to avoid dividing by zero; for example,
        // 300 KB over 1500 ms gives 300*1000/1500 = 200 kb/s.
        long mills = (nowTimeStamp - lastTime) <= 0 ? 1 : nowTimeStamp - lastTime;

        long speed = ((nowTotalRxBytes - lastRxBytes) * 1000 / mills);

        lastTime = nowTimeStamp;
        lastRxBytes = nowTotalRxBytes;
        return speed + " kb/s";
    }

    public long getRxKilobytes(int uid) {
        // uid is used only to test whether per-app counting is supported; the value returned is
        // the device-wide received total in KB, or 0 when unsupported.
        long nowTotalRxBytes = TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
        return nowTotalRxBytes;
    }

}
