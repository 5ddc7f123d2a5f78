/*
 * Counts elapsed time in whole seconds. start schedules a timer task that adds 1000 to a static
 * counter every second, pause cancels the timer but keeps the count, and stop cancels the timer
 * and resets the count to zero. getElapsedMillis reads that counter, so its value moves only in
 * steps of 1000.
 */
package com.syritra.yiban.manager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器管理单例类
 */
public class TimerManager {

    /**
     * This counter is static and written on the Timer's own thread, while getElapsedMillis reads
     * it from the caller's thread.
     */
    private static long elapsedMillis = 0;

    /**
     * The state values are 0 after reset, 1 after start and 2 after pause.
     */
    private int state = 0;
    // 单例
    private static volatile TimerManager instance = null;

    private Timer timer;
    private MyTimerTask task;

    private TimerManager() {

    }

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void start () {
        schedule();
        state = 1;
    }

    public void pause () {
        timer.cancel();
        state = 2;
    }

    public void stop () {
        // 如果之前没有start 则stop不执行
        if (timer != null) {
            timer.cancel();
            reset();
        }
    }

    private void reset () {
        elapsedMillis = 0;
        state = 0;
    }

    /**
     * Any previous timer is cancelled first, so only one task counts at a time. With a delay of 0,
     * the first tick runs at once: calling start, even to resume after a pause, adds 1000 right
     * away. For example, pausing at 3000 and starting again soon shows 4000.
     */
    private void schedule () {
        if (timer != null) timer.cancel();
        timer = new Timer();
        task = new MyTimerTask();
        // schedule和scheduleAtFixedRate
        //  schedule的处理方式是，如果第一次执行任务有延迟，后面执行任务则不会根据初始设定时间进行执行
        // scheduleAtFixedRate则会根据初始设定时间进行间隔执行
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            elapsedMillis+= 1000;
        }

    }

}
