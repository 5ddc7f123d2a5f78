/*
 * Drives H5Activity's JSHandler as if the page had called yiban.invokeNative, and checks both the
 * script sent back to the web view and the screens the calls open. Pay.h5 loads a page served by
 * the stub server. Each call carries a numeric id that comes back as the first argument of
 * window.cb, and the waits key on that id. Some calls answer through script, while others
 * navigate: they open the knowledge-eggs screen, go home, or close the H5 screen.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.webkit.WebView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.ui.activity.home.HomeKnowledgeEggsActivity;
import com.syritra.yiban.widget.webview.JSHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H5Activity's NativeWebView answers the page's yiban.invokeNative calls as JSHandler says. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @Test
    public void thePageAsksSupportSetsTheTitleOpensEggsGoesHomeAndCloses() throws Exception {
        Screens.login(10001);
        Activity h5 = Pay.h5(StubServer.baseUrl() + "media/html/activity.html");
        assertTrue(h5 instanceof H5Activity);
        WebView web = h5.findViewById(R.id.webview);
        JSHandler yiban = Pay.yiban(h5);

        yiban.invokeNative(1, "isSupport", "setWebViewTitle", "cb");
        // isSupport answers data true for setWebViewTitle and false for payNow.
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('1',"));
        assertTrue(Pay.lastJs(web).contains("\"data\":true"));
        yiban.invokeNative(2, "isSupport", "payNow", "cb");
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('2',"));
        assertTrue(Pay.lastJs(web).contains("\"data\":false"));

        yiban.invokeNative(3, "setWebViewTitle", "{\"title\":\"读书活动\"}", "cb");
        // The title given in the JSON param shows up on the screen.
        Pay.waitFor(() -> Pay.shows(h5, "读书活动"));

        yiban.invokeNative(4, "listenKnowledgeEgg", "{}", "cb");
        // Each navigation call starts one activity, and Pay.next takes it from the H5 screen.
        assertTrue(Pay.next(h5).get() instanceof HomeKnowledgeEggsActivity);
        yiban.invokeNative(5, "goHomePage", "{}", "cb");
        assertTrue(Pay.next(h5).get() instanceof AppHomeActivity);
        yiban.invokeNative(6, "closeWindow", "{}", "cb");
        Pay.waitFor(h5::isFinishing);
    }

    @Test
    public void aNicknameWithAnApostropheReachesThePageAsOneString() throws Exception {
        Screens.login(10001);
        // Changes the nickname on the server and then stores the login again, so the locally kept
        // user carries the apostrophe.
        StubServer.withState(s -> s.user(10001).nickname = "Tom's");
        Screens.storeLogin(10001);
        Activity h5 = Pay.h5(StubServer.baseUrl() + "media/html/activity.html");
        WebView web = h5.findViewById(R.id.webview);
        Pay.yiban(h5).invokeNative(7, "valueGetNickname", "{}", "cb");
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('7',"));
        // The apostrophe arrives escaped as \' inside the single-quoted window.cb call, so the
        // string stays whole.
        assertTrue(Pay.lastJs(web).contains("\"data\":\"Tom\\'s\""));
    }
}
