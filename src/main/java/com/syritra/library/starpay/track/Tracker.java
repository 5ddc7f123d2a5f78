/*
 * Each construction bumps one static counter under the class lock, which the static synchronized
 * getter also takes, so a read sees every finished increment.
 */
package com.syritra.library.starpay.track;

import com.syritra.library.starpay.log.Logger;

/**
 * Counts the business calls that the pay page makes to the app: each Tracker made is one call.
 */
public final class Tracker {
    private static int businessCalls;

    public Tracker() {
        synchronized (Tracker.class) {
            businessCalls++;
        }
        Logger.debug("business call #" + getBusinessCalls());
    }

    public static synchronized int getBusinessCalls() {
        return businessCalls;
    }
}
