/*
 * Checks the floating KnowledgeEggsEntrance held by the home BaseActivity, and the WeChat share
 * callback. The entrance shows once home has loaded while the seed's lotteryActivity is open, and
 * leads to an H5Activity whose url carries the user id, token and activity id 7. It hides when
 * another bottom tab is selected. The share test builds the intent the WeChat SDK delivers to
 * WXEntryActivity, then waits for StubServer to count one share under key 10001:7:2.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.share.model.SocialShareConstants;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.widget.KnowledgeEggsEntrance;
import com.syritra.yiban.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The floating eggs entrance on the home tab while the activity is open; a WeChat share is recorded (saveEggsNum). */
@RunWith(RobolectricTestRunner.class)
public class EggsEntranceTest {

    @Test
    public void theEntranceShowsOnTheHomeTabOnlyAndOpensTheLottery() throws Exception {
        Screens.login(10001);
        Activity home = Lectures.home();
        KnowledgeEggsEntrance entrance = ((BaseActivity) home).getKnowledgeEggsEntrance();
        // The entrance appears only after the activity state arrives, so it is polled rather than
        // asserted at once.
        TestApp.waitFor(() -> entrance.getVisibility() == View.VISIBLE);
        Activity lottery = Screens.tap(home, entrance);
        assertTrue(lottery instanceof H5Activity);
        // The url's end carries user 10001, that user's token and activity id 7 from the seed.
        assertTrue(lottery.getIntent().getStringExtra("url").endsWith("eggs-activity.html?userId=10001&token=token-10001&activityId=7"));

        ((ViewGroup) home.findViewById(R.id.ll_app_home_bottom)).getChildAt(1).performClick();
        Screens.run(100);
        assertEquals(View.GONE, entrance.getVisibility());
    }

    @Test
    public void aClosedActivityShowsNoEntrance() throws Exception {
        Screens.login(10001);
        // isOpen 0 closes the activity in the seed before home loads, so the entrance must never
        // show.
        StubServer.withState(s -> s.seed.getAsJsonObject("lotteryActivity").addProperty("isOpen", 0));
        Activity home = Lectures.home();
        // A fixed run replaces a wait, because there is no change to wait for.
        Screens.run(1000);
        assertEquals(View.GONE, ((BaseActivity) home).getKnowledgeEggsEntrance().getVisibility());
    }

    @Test
    public void aSuccessfulWechatShareIsRecordedOnTheServer() throws Exception {
        Screens.login(10001);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // 0 is the WeChat SDK's success code, which the app needs before it records a share.
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The checksum below is computed over this same content, the sdk value and the package, so
        // those three extras must stay in step with it.
        String content = "weixin://sendresp?appid=" + SocialShareConstants.wxAppId;
        int sdk = 638058496;
        Intent i = new Intent(AppApplication.getApp(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // setup() creates the activity, which handles the intent it was built with.
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
        // Counts default to 0; exactly one share must be recorded.
        TestApp.waitFor(() -> StubServer.state().eggs.getOrDefault("10001:7:2", 0) == 1);
    }
}
