/*
 * Calls the cashier web page's native bridge directly and checks the JavaScript that it writes
 * back, and separately checks the Flutter network channel. Pay.cashier opens the renew page for a
 * user, and call() invokes one bridge method with a key and the callback name cb. call() then
 * waits until the last script run on the web view mentions that key, so an answer is read only
 * after it has arrived. Payment outcomes are checked in several places: the script handed to the
 * page, StarPay's stored pay result, and StubServer's orders, which show whether a prepay reached
 * the billing server.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;

import com.syritra.yiban.Screens;
import com.syritra.flutterplugin.core.FlutterWrapActivity;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.webview.StarWebView;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cashier page's invokeNative calls, answered as JsBridge says; and the Flutter network channel. */
@RunWith(RobolectricTestRunner.class)
public class CashierBridgeTest {

    /**
     * The key is sent with the call and comes back in the answer, so waiting for it quoted in the
     * last script ties each answer to its own call.
     */
    private static String call(StarWebView web, String key, String method, String param) throws Exception {
        web.getJsBridge().invokeNative(key, method, param, "cb");
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).contains("\"" + key + "\""));
        return Pay.lastJs(web);
    }

    @Test
    public void aliPayPrepaysAtTheBillingServerAndTheCancelReachesThePageAndThePayListener() throws Exception {
        ActivityController<? extends Activity> page = Pay.cashier(10001);
        StarWebView web = ((AppRenewActivity) page.get()).getWebView();
        String js = call(web, "k1", "aliPay", Pay.item(10001));
        // The payload is passed to cb as a JSON string, which is why its inner quotes come
        // escaped. Code 1 comes with the cancel text.
        assertTrue(js, js.startsWith("window[\"cb\"](\"k1\",") && js.contains("\\\"code\\\":1") && js.contains("支付取消"));
        assertEquals(1, StubServer.orderIds().size());
        // The prepay created one order on the server, and that order stays unpaid after the
        // cancel.
        assertFalse(StubServer.state().orders.get(StubServer.orderIds().get(0)).paid);
        page.pause().stop().destroy();
        // StarPay's pay result is read only after the page has been paused, stopped and destroyed,
        // and it holds the same code 1.
        assertEquals(1, StarPay.getPayResult().getCode());
    }

    @Test
    public void supportCustomParamsAndTheWechatCallsWithoutWechat() throws Exception {
        ActivityController<? extends Activity> page = Pay.cashier(10001);
        StarWebView web = ((AppRenewActivity) page.get()).getWebView();
        // isSupport answers data true for a capability the page supports and code 404 for one it
        // does not.
        assertTrue(call(web, "s1", "isSupport", "jdPaymentStatus").contains("\\\"data\\\":true"));
        assertTrue(call(web, "s2", "isSupport", "faceId").contains("\\\"code\\\":404"));
        String custom = call(web, "c1", "getCustomParams", "");
        // The custom params come URL-encoded; %22userId%22%3A%2210001%22 decodes to
        // "userId":"10001".
        assertTrue(custom, custom.contains("%22userId%22%3A%2210001%22"));
        // WeChat is not installed here: the pay listener is told 405 at once, for a payment and a share.
        web.getJsBridge().invokeNative("w1", "wechatPay", Pay.item(10001), "cb");
        // No answer script is awaited here: the 405 shows up in StarPay's pay result.
        Pay.waitFor(() -> StarPay.getPayResult() != null && StarPay.getPayResult().getCode() == 405);
        // No order is created when WeChat is absent.
        assertTrue(StubServer.orderIds().isEmpty());
    }

    @Test
    public void aFlutterNetworkCallGetsWhatTheServerAnswered() throws Exception {
        Screens.login(10001);
        Activity home = Pay.home();
        // The link opens the Flutter wrapper screen, and Pay.next returns its controller.
        Navigator.openUrl(home, "yiban://mywallet");
        FlutterWrapActivity flutter = (FlutterWrapActivity) Pay.next(home).get();
        Map<String, Object> args = new HashMap<>();
        args.put("url", "yiban-app/api/userCenter/v1.0.0/getNewestVersionInfo");
        Map<String, Object> params = new HashMap<>();
        params.put("systemType", 1);
        args.put("params", params);
        Object[] answer = new Object[1];
        // Calls the channel as Dart would. Whichever callback fires fills answer[0], and the error
        // and notImplemented paths leave marker strings that fail the check below.
        flutter.getFlutterView().invokeMethodFromDart("com.syritra.flutter/network", new MethodCall("get", args), new MethodChannel.Result() {
            public void success(Object o) { answer[0] = o; }
            public void error(String c, String m, Object d) { answer[0] = "error"; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        Pay.waitFor(() -> answer[0] != null);
        // success receives the server's JSON body as a string, so it starts with {"code":200 and
        // includes the version info.
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).startsWith("{\"code\":200") && String.valueOf(answer[0]).contains("versionCode"));
    }
}
