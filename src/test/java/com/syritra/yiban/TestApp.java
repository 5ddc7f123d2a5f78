/*
 * The Application the tests use: it starts the stub HTTP server and stores its address before the
 * real AppApplication.onCreate runs. It also gives tests a helper that advances the main looper
 * until a condition holds. The order in onCreate matters, because both URLs must be stored before
 * super.onCreate reads request_url.
 */
package com.syritra.yiban;

import android.os.Looper;

import com.syritra.library.starpay.api.ApiHost;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.server.StubServer;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application as the tests start it: stubs/server runs on 127.0.0.1; request_url points
 * the app's network start at it before AppApplication.onCreate reads it, and the payment
 * library's base_url points its billing requests at it.
 */
public class TestApp extends AppApplication {

    @Override
    public void onCreate() {
        StubServer.start(0);
        SPUtils.put(AppPath.SP_NAME, this, "request_url", StubServer.baseUrl());
        SPUtils.put(ApiHost.PREFS_NAME, this, ApiHost.KEY_BASE_URL,
                StubServer.baseUrl().substring(0, StubServer.baseUrl().length() - 1));
        // The stub URLs are already in the preferences when the app's own start reads them.
        super.onCreate();
        // as the splash's Logic.init does, so that no test reads another test's MMKV keys
        MMKV.initialize(getFilesDir().getAbsolutePath());
    }

    /**
     * Runs the main looper until the condition holds, for at most twenty seconds. Each step lets
     * 2 ms pass on the app's clock, so that a slow answer does not let the players run on far.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the app's clock by only 2 ms but sleeps 10 ms of real time, so
            // network threads can answer while timers advance slowly. The deadline uses wall-clock
            // time, so a condition that never holds fails after about 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
            Thread.sleep(10);
        }
    }
}
