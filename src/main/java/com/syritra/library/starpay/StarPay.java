/*
 * Process-wide payment state kept in static fields and shared by the pay page, the JS bridge and
 * OrderQuery. startPay resets the state and opens the page, and setOutTradeNo and setPayResult
 * record progress. dispatchResult tells the listener at once and marks the result delivered.
 * onPayPageClosed runs when the page is destroyed: it delivers anything not yet told, then drops
 * the listener and business handler. resultDispatched keeps a result from reaching the listener
 * twice, and the payment fields change under the class lock.
 */
package com.syritra.library.starpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.syritra.library.starpay.activity.H5Activity;
import com.syritra.library.starpay.api.ApiHost;
import com.syritra.library.starpay.api.PayResult;
import com.syritra.library.starpay.api.RequestManager;
import com.syritra.library.starpay.api.ResultFactory;
import com.syritra.library.starpay.exception.AuthInfoNullException;
import com.syritra.library.starpay.exception.PayException;
import com.syritra.library.starpay.exception.PayNotInitException;
import com.syritra.library.starpay.log.Logger;
import com.syritra.library.starpay.pay.WxPayHandler;

import java.lang.ref.WeakReference;

/**
 * The pay SDK's facade. startPay opens the sell page of a pageKey in an H5Activity; the page pays
 * through the JS bridge, and the outcome reaches the app's PayCallback (the pay listener) through
 * dispatchResult: at once for a result the bridge dispatches, otherwise when the pay page closes
 * (the last result set with setPayResult, or the order's status asked from the server when an
 * order was made but no result came, or a cancel when no order was made).
 */
public final class StarPay {
    /**
     * The application context when there is one; null until init, which startPay and
     * attachActivity call on demand.
     */
    private static Context context;
    private static PayConfig config;
    private static RequestManager requestManager;

    private static String outTradeNo;
    private static String customParams;
    private static AuthInfo authInfo;
    private static PayCallback payListener;
    private static BusinessCallback businessHandler;
    private static PayResult payResult;
    /**
     * True once the listener has been told, or once the page has closed; setOutTradeNo and
     * setPayResult clear it so that a newer result is told again.
     */
    private static boolean resultDispatched;
    /**
     * A weak reference, so holding the pay page here does not keep a destroyed activity in memory.
     */
    private static WeakReference<Activity> topActivity;

    private StarPay() {
    }

    /**
     * Keeps the application context and the config; fills PayConfig.appName/appVersion from the
     * app's package when they are empty.
     */
    public static synchronized void init(Context ctx, PayConfig payConfig) {
        // The application context is preferred, so a passed-in activity is not kept in the static
        // field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null config keeps any earlier one, so startPay and attachActivity can call init
        // without losing the app's settings.
        if (payConfig != null) {
            config = payConfig;
        }
        if (TextUtils.isEmpty(PayConfig.appName)) {
            ApplicationInfo info = context.getApplicationInfo();
            // Without application info, or without a label, the package name is used as the app
            // name.
            CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
            PayConfig.appName = label == null ? context.getPackageName() : label.toString();
        }
        if (TextUtils.isEmpty(PayConfig.appVersion)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                PayConfig.appVersion = packageInfo.versionName == null ? "" : packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(e.toString());
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The config given to init, or one without a WeChat app id before that. */
    public static synchronized PayConfig getConfig() {
        // Created lazily, so callers before init get a config with an empty WeChat app id instead
        // of null.
        if (config == null) {
            config = new PayConfig();
        }
        return config;
    }

    /**
     * Opens the sell page of pageKey for the buyer in authInfo.
     *
     * @param customParams  the app's own data (JSON) handed to the page and sent with each order
     *                      as appUserInfo
     * @param payCallback   the pay listener, told the outcome
     * @param businessCallback the handler of the page's business calls
     * @param activityClass the H5Activity (sub)class that hosts the page; it must be declared in
     *                      the manifest
     */
    public static void startPay(Activity activity, String pageKey, AuthInfo authInfo, String customParams,
                                PayCallback payCallback, BusinessCallback businessCallback,
                                Class<? extends H5Activity> activityClass) {
        if (activity == null) {
            throw new PayException("activity is null");
        }
        if (authInfo == null) {
            throw new AuthInfoNullException();
        }
        // When the app never called init, this fills the context from the activity so later
        // requests can get a queue.
        if (context == null) {
            init(activity, null);
        }
        StarPay.authInfo = authInfo;
        StarPay.customParams = customParams;
        payListener = payCallback;
        businessHandler = businessCallback;
        // Clearing the order, the result and the flag here means nothing from an earlier payment
        // reaches this listener when the new page closes.
        outTradeNo = null;
        payResult = null;
        resultDispatched = false;
        String url = ApiHost.getPayPageUrl(pageKey, authInfo);
        Logger.info("open pay page " + url);
        // A null activityClass opens the plain H5Activity.
        Intent intent = new Intent(activity, activityClass == null ? H5Activity.class : activityClass);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static String getCustomParams() {
        return customParams;
    }

    public static PayCallback getPayListener() {
        return payListener;
    }

    public static BusinessCallback getBusinessHandler() {
        return businessHandler;
    }

    /** The order number of the current payment (null before the server made one). */
    public static String getOrderId() {
        return outTradeNo;
    }

    /** A new order was made: its number, and no result for it yet. */
    public static synchronized void setOutTradeNo(String orderNo) {
        // A new order drops any earlier result, so if the page closes without a result, the server
        // is asked about this order.
        outTradeNo = orderNo;
        payResult = null;
        resultDispatched = false;
    }

    /** Records the current payment's result; the pay listener is told it when the page closes. */
    public static synchronized void setPayResult(PayResult result) {
        Logger.debug("pay result " + result);
        payResult = result;
        resultDispatched = false;
    }

    public static PayResult getPayResult() {
        return payResult;
    }

    /** Records the result and tells the pay listener at once. */
    public static void dispatchResult(PayResult result) {
        // A null result is ignored, and the stored result and flag stay unchanged.
        if (result == null) {
            return;
        }
        PayCallback listener;
        // Fields are read and set under the lock; the listener is then called after the lock is
        // released.
        synchronized (StarPay.class) {
            payResult = result;
            resultDispatched = true;
            listener = payListener;
        }
        deliver(listener, result);
    }

    private static void deliver(PayCallback listener, PayResult result) {
        Logger.info("dispatch " + result);
        if (listener == null) {
            return;
        }
        // Code 0 is success and 1 is a cancel; every other code, for example 503 or -1, goes to
        // onFail with the result's message.
        if (result.getCode() == 0) {
            listener.onSuccess(result.getOrderId());
        } else if (result.getCode() == 1) {
            listener.onCancel();
        } else {
            listener.onFail(result.getCode(), result.getMessage());
        }
    }

    /** The pay page now on top (null when none is open). */
    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    /** Called by H5Activity when it is created. */
    public static void attachActivity(Activity activity) {
        if (context == null) {
            init(activity, null);
        }
        topActivity = new WeakReference<>(activity);
    }

    /**
     * Called by H5Activity when it is destroyed: when it was the pay page, the pay listener gets
     * the outcome that it was not yet told, and the payment's state is released.
     */
    public static void onPayPageClosed(Activity activity) {
        // Only the activity that attachActivity recorded last finishes the payment; an older
        // page's destroy, or a second call, returns here.
        if (getTopActivity() != activity) {
            return;
        }
        topActivity = null;
        final PayCallback listener;
        final PayResult result;
        final String orderNo;
        final boolean dispatched;
        // The state is taken under the lock and then cleared: with the listener gone and the flag
        // set, a later dispatchResult tells no one.
        synchronized (StarPay.class) {
            listener = payListener;
            result = payResult;
            orderNo = outTradeNo;
            dispatched = resultDispatched;
            payListener = null;
            businessHandler = null;
            resultDispatched = true;
        }
        // Released whether or not the outcome was already told.
        WxPayHandler.release();
        if (dispatched) {
            return;
        }
        // With no result yet delivered: a stored result is told as it is; an order without a
        // result is looked up on the server, with unpaid counting as a cancel; and no order at all
        // is a cancel.
        if (result != null) {
            deliver(listener, result);
        } else if (!TextUtils.isEmpty(orderNo)) {
            // An order was made but no result came back (e.g. the JD cashier page was left): the
            // server's record of the order decides.
            OrderQuery.queryOrder(orderNo, new PayCallback() {
                @Override
                public void onSuccess(String orderNo) {
                    deliver(listener, ResultFactory.create(0, "成功"));
                }

                @Override
                public void onCancel() {
                    deliver(listener, ResultFactory.create(1, "支付取消"));
                }

                @Override
                public void onFail(int code, String message) {
                    deliver(listener, ResultFactory.create(code, message));
                }
            });
        } else {
            deliver(listener, ResultFactory.create(1, "支付取消"));
        }
    }

    /** The SDK's request queue owner; needs init (or startPay) first. */
    public static synchronized RequestManager getRequestManager() {
        // Created once, on first use, from the kept context; without init this throws
        // PayNotInitException.
        if (requestManager == null) {
            if (context == null) {
                throw new PayNotInitException();
            }
            requestManager = new RequestManager(context);
        }
        return requestManager;
    }

    public static RequestQueue getRequestQueue() {
        return getRequestManager().getRequestQueue();
    }
}
