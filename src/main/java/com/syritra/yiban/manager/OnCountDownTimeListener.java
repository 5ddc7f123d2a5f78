/*
 * Receives remaining-time ticks and a finished signal from CountDownTimeManager's main-thread
 * handler.
 */
package com.syritra.yiban.manager;

public interface OnCountDownTimeListener {
    void onCountDownTick(long countDownTime);

    void onCountDownFinished();
}
