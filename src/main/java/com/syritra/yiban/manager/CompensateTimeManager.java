/*
 * Runs ReadPresent.compensateReadTime off the calling thread, through a lazily created singleton
 * that owns a one-thread pool. The pool has no queue and discards rejected work, so a call made
 * while a compensation is still running is silently dropped rather than queued. All runs share the
 * single ReadPresent instance.
 */
package com.syritra.yiban.manager;

import com.syritra.yiban.present.listen.ReadPresent;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CompensateTimeManager {
    private static volatile CompensateTimeManager instance;

    private ThreadPoolExecutor executor;

    private ReadPresent readPresent = new ReadPresent();

    private CompensateTimeManager() {
        initExecutor();
    }

    private void initExecutor() {
        // A SynchronousQueue hands work only to an idle thread; with a maximum of one thread, a
        // busy pool rejects the task and DiscardPolicy drops it without an exception.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    public static CompensateTimeManager getInstance() {
        if (instance == null) {
            synchronized (CompensateTimeManager.class) {
                if (instance == null) {
                    instance = new CompensateTimeManager();
                }
            }
        }
        return instance;
    }

    public void submitCompensate() {
        if (executor == null) {
            initExecutor();
        }
        if (!executor.isShutdown()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    readPresent.compensateReadTime();
                }
            });
        }
    }
}
