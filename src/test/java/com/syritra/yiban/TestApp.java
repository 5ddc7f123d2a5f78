package com.syritra.yiban;

import android.os.Looper;

import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.server.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application as the tests start it: stubs/server runs on 127.0.0.1 and request_url
 * points the app's network start at it before AppApplication.onCreate reads it.
 */
public class TestApp extends AppApplication {

    @Override
    public void onCreate() {
        StubServer.start(0);
        SPUtils.put(AppPath.SP_NAME, this, "request_url", StubServer.baseUrl());
        super.onCreate();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
