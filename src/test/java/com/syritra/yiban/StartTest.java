/*
 * Checks three start paths of SplashActivity. With no stored consent, the privacy dialog appears
 * and agreeing leads to the WeChat login screen. With consent stored and first_start_app false,
 * the splash goes to the home screen. Leaving the splash before its delay ends starts nothing.
 * Each test sets stored preferences first, builds the splash and grants permissions through
 * Screens, then advances the clock 3000 ms before looking at the next started activity.
 */
package com.syritra.yiban;

import android.app.Activity;
import android.app.Dialog;

import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.SplashActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cold start through the splash, the privacy consent and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentThenOpensWechatLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = Screens.dialog();
        // The first start has no stored consent, so the dialog must be present.
        assertNotNull(privacy);
        privacy.findViewById(R.id.tv_dialog_right_agreed).performClick();
        Screens.grantPermissions(splash);
        Screens.run(3000);
        Activity login = Screens.next(splash);
        assertTrue(login instanceof AppWechatLoginActivity);
        // the browse button says what it does and leaves the login as a guest
        Screens.text(login.getWindow().getDecorView(), "随便看看").performClick();
        // Finishing the login screen is the sign that the guest path was taken.
        assertTrue(login.isFinishing());
    }

    @Test
    public void laterStartOpensHomeWithItsFourTabs() {
        // Consent is stored under AppPath.SP_NAME, while first_start_app goes to the store SPUtils
        // uses for a null name; both are written before the splash is built, because setup runs
        // its onCreate.
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "agree_privacy", 1);
        SPUtils.put(null, AppApplication.getApp(), "first_start_app", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // no ad: only the skip button shows
        assertEquals(java.util.Collections.singletonList("跳过"), Screens.texts(splash));
        assertEquals(android.view.View.GONE, splash.findViewById(R.id.fl_splash_bottom).getVisibility());
        Screens.grantPermissions(splash);
        Screens.run(3000);
        Activity home = Screens.next(splash);
        assertTrue(home instanceof AppHomeActivity);
        // The bottom bar holds one child per tab, so four children stand for the four tabs.
        assertEquals(4, ((android.view.ViewGroup) home.findViewById(R.id.ll_app_home_bottom)).getChildCount());
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensNothingAfterwards() {
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "agree_privacy", 1);
        SPUtils.put(null, AppApplication.getApp(), "first_start_app", false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.grantPermissions(splash.get());
        // the user goes back before the jump
        splash.get().onBackPressed();
        // The full teardown after the back press lets the test check that a destroyed splash
        // starts nothing once its 3000 ms have passed.
        splash.pause().stop().destroy();
        Screens.run(3000);
        // A null from Screens.next means the splash started no activity.
        assertNull(Screens.next(splash.get()));
    }
}
