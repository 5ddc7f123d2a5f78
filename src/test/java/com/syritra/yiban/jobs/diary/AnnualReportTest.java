/*
 * Checks both entries to the annual report: the popup on the home tab and the entry row on the
 * diary tab, each opening H5Activity. The first test acts as the page on the bridge. It calls
 * shareAnnualReportCard through the yiban JavaScript interface with a PNG data URL and expects the
 * WeChat-not-installed toast. The second test closes the popup, uses the diary entry, then checks
 * that returning home shows no popup.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.widget.webview.JSHandler;
import com.syritra.yiban.widget.webview.NativeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The annual report popup on home and the diary entry, both opening the report's H5 page. */
@RunWith(RobolectricTestRunner.class)
public class AnnualReportTest {

    /** A 1x1 PNG, as the page hands its drawn card over. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void homePopupOpensTheReportWhoseShareCallGoesToWechat() throws Exception {
        Screens.login(10001);
        Activity home = Diary.tab(R.id.rl_app_home_index);
        Diary.waitFor(() -> Diary.dialogWith(R.id.iv_to_check_annual_report) != null);
        android.app.Dialog popup = Diary.dialogWith(R.id.iv_to_check_annual_report);
        // The popup greets the logged-in user by the name the stub stores.
        assertEquals("亲爱的林晓", ((android.widget.TextView) popup.findViewById(R.id.tv_annual_report_user_name)).getText().toString());
        popup.findViewById(R.id.iv_to_check_annual_report).performClick();
        Activity report = Screens.next(home);
        assertTrue(String.valueOf(report), report instanceof H5Activity);
        NativeWebView web = Diary.find(report.getWindow().getDecorView(), NativeWebView.class);
        // The report's URL must carry the user id; the message shows the URL when it does not.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("userId=10001"));

        ((JSHandler) shadowOf(web).getJavascriptInterface("yiban")).invokeNative(1, "shareAnnualReportCard",
                "{\"type\":1,\"shareImg\":\"" + PNG + "\"}", "cb");
        // Lets the native handler run before the toast is read.
        Screens.run(100);
        assertEquals(report.getString(R.string.social_share_wechat_download_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diaryEntryOpensTheReportAndThePopupShowsOnlyOnce() throws Exception {
        Screens.login(10001);
        Activity home = Diary.diaryTab();
        // The popup also appears over the diary tab and is closed first so the entry row can be
        // reached.
        Diary.waitFor(() -> Diary.dialogWith(R.id.iv_annual_report_bill_close) != null);
        Diary.dialogWith(R.id.iv_annual_report_bill_close).findViewById(R.id.iv_annual_report_bill_close).performClick();
        Screens.run(100);
        View entry = home.findViewById(R.id.ll_study_history_check_annual_report);
        Diary.waitFor(entry::isShown);
        entry.performClick();
        Activity report = Screens.next(home);
        assertTrue(String.valueOf(report), report instanceof H5Activity);

        Diary.tab(R.id.rl_app_home_index);
        // Two seconds give the home tab time to ask for the popup again; its absence shows it is
        // shown only once.
        Screens.run(2000);
        assertNull(Diary.dialogWith(R.id.iv_annual_report_bill_close));
    }
}
