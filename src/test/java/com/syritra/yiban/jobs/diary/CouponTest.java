/*
 * Opens the coupon page from the diary tab and checks that its H5 URL carries the user id and
 * token. It then acts as the page by calling getCouponPoster through the yiban interface. The
 * poster dialog that appears is checked for the user's name. Its WeChat share button is checked
 * for the not-installed toast. A long press is checked for saving the image to the gallery once
 * permissions are granted.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.diary.CouponActivity;
import com.syritra.yiban.widget.webview.JSHandler;
import com.syritra.yiban.widget.webview.NativeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The make-up-study coupon page and its coupon poster. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /** The H5 page calls yiban.invokeNative(id, method, params, callback) as its script does. */
    static void invokeNative(NativeWebView web, String method, String params) throws Exception {
        ((JSHandler) shadowOf(web).getJavascriptInterface("yiban")).invokeNative(1, method, params, "nativeCallback");
        // Advances the looper so callers can check the handler's effects right after.
        Screens.run(100);
    }

    @Test
    public void couponListOpensWithUserAndTokenAndItsPosterCallShowsTheCard() throws Exception {
        Screens.login(10001);
        Activity home = Diary.diaryTab();
        View list = home.findViewById(R.id.tv_coupon_list);
        Diary.waitFor(list::isShown);
        list.performClick();
        Activity coupon = Screens.next(home);
        assertTrue(coupon instanceof CouponActivity);
        NativeWebView web = Diary.find(coupon.getWindow().getDecorView(), NativeWebView.class);
        // The whole URL is compared, so the order of userId and token matters.
        assertEquals("https://h5.example/app-h5/index.html#/punchCard/ticketList?userId=10001&token=token-10001",
                shadowOf(web).getLastLoadedUrl());

        invokeNative(web, "getCouponPoster", "{}");
        // The poster dialog is told apart by its card background view.
        Diary.waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.cl_app_dialog_bg) != null);
        assertTrue(Diary.shows(coupon, "林晓"));
        Screens.dialog().findViewById(R.id.ll_welfare_wish_share_wechat).performClick();
        assertEquals(coupon.getString(R.string.social_share_wechat_download_install), ShadowToast.getTextOfLatestToast());

        // The gallery stream is taken before the long press so the saved bytes land in it.
        java.io.ByteArrayOutputStream gallery = Screens.gallery();
        Screens.dialog().findViewById(R.id.fl_dialog_bg).performLongClick();
        // The save goes ahead once permissions are granted, and only then is the toast shown.
        Screens.grantPermissions(coupon);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
    }
}
