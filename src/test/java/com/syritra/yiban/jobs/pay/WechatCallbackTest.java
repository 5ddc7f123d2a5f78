/*
 * Hands WeChat responses to WXEntryActivity through Pay.wechatAnswers and checks how the app
 * reacts. An auth response is forwarded to the login screen, which then logs in with its code. A
 * share response answers the H5 page that asked through the yiban bridge, calling window.cb with
 * the request id and a code, and records an egg on the server when the egg page was shared. The
 * request must come before the answer, so the share tests call invokeNative and let the looper run
 * before WeChat replies.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wxapi.WXEntryActivity given WeChat's results as WeChat sends them. */
@RunWith(RobolectricTestRunner.class)
public class WechatCallbackTest {

    @Test
    public void anAuthResultLogsInWithItsCode() throws Exception {
        Screens.login(0);
        ActivityController<AppWechatLoginActivity> login = Robolectric.buildActivity(AppWechatLoginActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-linxiao";
        Activity entry = Pay.wechatAnswers(resp);
        // The entry activity finishes at once and passes the result on in a new intent instead of
        // handling the login itself.
        assertTrue(entry.isFinishing());
        Intent back = Pay.started(entry);
        assertEquals(AppWechatLoginActivity.class.getName(), back.getComponent().getClassName());
        // The forwarded intent goes as a new intent to the login activity created above, which
        // then logs in with the code.
        login.newIntent(back);
        Pay.waitFor(() -> Pay.store().isLoggedIn());
        // The StubServer is expected to map this code to user 10001.
        assertEquals(10001L, Pay.store().getUserId());
    }

    @Test
    public void aSharedEggPageIsRecordedAndThePageToldSuccess() throws Exception {
        Activity h5 = shareEggPage(7);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Pay.wechatAnswers(resp);
        assertEquals("分享成功", Pay.toast());
        WebView web = h5.findViewById(R.id.webview);
        // The page callback is called as window.cb with the request id first, so the prefix ties
        // the answer to request 7.
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('7',"));
        assertTrue(Pay.lastJs(web).contains("\"code\":0"));
        // The key starts with the user and the request id 7, and one successful share is expected
        // to count 1.
        assertEquals(Integer.valueOf(1), StubServer.state().eggs.get("10001:7:2"));
    }

    @Test
    public void aCancelledShareGoesBackToThePage() throws Exception {
        Screens.login(10001);
        Activity h5 = Pay.h5(StubServer.baseUrl() + "media/html/activity.html");
        Pay.yiban(h5).invokeNative(8, "shareToWechat", "{\"type\":1,\"shareUrl\":\"" + StubServer.baseUrl()
                + "media/html/activity.html\",\"shareInfo\":\"读书\",\"shareDesc\":\"一起读书\",\"shareImg\":\"\"}", "cb");
        Screens.run(100);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Pay.wechatAnswers(resp);
        WebView web = h5.findViewById(R.id.webview);
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('8',"));
        // A cancel answers the page with code 1 and records no egg.
        assertTrue(Pay.lastJs(web).contains("\"code\":1"));
        assertTrue(StubServer.state().eggs.isEmpty());
    }

    @Test
    public void aShareWhoseEggRecordFailsStillAnswersThePage() throws Exception {
        Activity h5 = shareEggPage(9);
        StubServer.withState(s -> s.revokeToken(Pay.store().getToken())); // the egg record now answers 401
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Pay.wechatAnswers(resp);
        WebView web = h5.findViewById(R.id.webview);
        Pay.waitFor(() -> String.valueOf(Pay.lastJs(web)).startsWith("window.cb('9',"));
        // A failed record still answers the page, with code 2, so the page is not left waiting.
        assertTrue(Pay.lastJs(web).contains("\"code\":2"));
        assertTrue(StubServer.state().eggs.isEmpty());
    }

    /** Logs in, opens the egg page and asks to share it to WeChat as request id. */
    private static Activity shareEggPage(int id) throws Exception {
        Screens.login(10001);
        Activity h5 = Pay.h5(StubServer.baseUrl() + "media/html/breakEgg.html");
        Pay.yiban(h5).invokeNative(id, "shareToWechat", "{\"type\":4,\"shareUrl\":\"" + StubServer.baseUrl()
                + "media/html/breakEgg.html\",\"shareInfo\":\"砸彩蛋\",\"shareDesc\":\"来砸彩蛋\",\"shareImg\":\"\"}", "cb");
        // Runs the looper so the share request is handled before a test hands in WeChat's answer.
        Screens.run(100);
        return h5;
    }
}
