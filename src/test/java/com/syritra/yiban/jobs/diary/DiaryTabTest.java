/*
 * Robolectric tests that drive the diary tab against the stub server for four users: a member with
 * a listening record, a non-member, an expired member and a member with no coupons. Each test logs
 * in a user id whose state the stub server holds and may seed that state with Diary.listened or
 * StubServer.withState before opening the tab with Diary.diaryTab. Views fill in after the screen
 * opens, so every test polls with Diary.waitFor before it asserts. Screens.next then reports the
 * screen a tap started.
 */
package com.syritra.yiban.jobs.diary;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The diary tab (calendar, reward plan, study card, coupons) by the user's state. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTabTest {

    @Test
    public void memberSeesStudiedDaysPlanStudyCardAndCoupons() throws Exception {
        Screens.login(10001);
        // One listening record for user 10001; the assertions below expect it to appear as 10 for
        // today's time and for the day's popup.
        Diary.listened(10001, 1, 101, 600);
        Activity home = Diary.diaryTab();
        TextView credit = home.findViewById(R.id.tv_study_history_mine_credit);
        TextView coupons = home.findViewById(R.id.tv_coupon_count);
        View card = home.findViewById(R.id.ll_study_history_card);
        // Polls until all three conditions hold at once, because the credit, the coupon count and
        // the card can show at different moments; asserting any one of them earlier would race the
        // screen.
        Diary.waitFor(() -> "330".equals(credit.getText().toString()) && "2".equals(coupons.getText().toString()) && card.isShown());
        assertEquals("10", ((TextView) home.findViewById(R.id.tv_study_history_today_time)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_use_coupon).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_study_history_non_members).getVisibility());

        // Taps today's cell; the day's detail opens as a popup, read back as the latest popup
        // window Robolectric recorded for the application.
        Diary.tapDay(home.findViewById(R.id.mcv_study_history_sign_calendar), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        PopupWindow day = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("10", ((TextView) day.getContentView().findViewById(R.id.tv_current_day_study_times)).getText().toString());
        assertEquals("10", ((TextView) day.getContentView().findViewById(R.id.tv_current_day_study_credit)).getText().toString());

        Screens.drain(home);
        // The study card opens an H5 screen, and the url extra must name this user's card page,
        // with 10001 in its path.
        card.performClick();
        Activity page = Screens.next(home);
        assertTrue(String.valueOf(page), page instanceof com.syritra.yiban.ui.activity.H5Activity);
        assertTrue(page.getIntent().getStringExtra("url").contains("/media/html/study-card-10001.html"));
    }

    @Test
    public void nonMemberSeesNoDiaryAndJoiningThePlanGoesToAnUnpaidCashier() throws Exception {
        Screens.login(10003);
        Activity home = Diary.diaryTab();
        View join = home.findViewById(R.id.tv_new_reward);
        // For a non-member the join button is the signal that the tab has finished loading; the
        // member-only rows are checked as GONE only after that.
        Diary.waitFor(() -> join.isShown());
        assertTrue(Diary.shows(home, home.getString(R.string.app_study_history_non_members_tips)));
        assertEquals(View.GONE, home.findViewById(R.id.rl_app_welfare_study_statistics_next).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cl_use_coupon).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_study_history_card).getVisibility());

        join.performClick();
        // Gives the click 500 ms of scheduler time before the started screen is read.
        Screens.run(500);
        Activity cashier = Screens.next(home);
        assertTrue(String.valueOf(cashier), cashier instanceof AppRenewActivity);
        // Reaching the cashier must not make the user a member on the server; nothing has been
        // paid.
        StubServer.withState(s -> assertTrue(!s.user(10003).member));
    }

    @Test
    public void expiredMemberSeesTheRenewTip() throws Exception {
        Screens.login(10004);
        Activity home = Diary.diaryTab();
        Diary.waitFor(() -> Diary.shows(home, home.getString(R.string.app_study_history_members_expired_tips)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_app_welfare_study_statistics_next).getVisibility());
    }

    @Test
    public void memberWithoutCouponsInvitesWithTheCouponCardAndSavesIt() throws Exception {
        Screens.login(10001);
        java.io.ByteArrayOutputStream gallery = Screens.gallery();
        // Seeds zero coupons before the tab opens, and the test then expects the invite image to
        // show.
        StubServer.withState(s -> s.user(10001).coupons = 0);
        Activity home = Diary.diaryTab();
        View invite = home.findViewById(R.id.iv_invite_friend);
        Diary.waitFor(invite::isShown);
        invite.performClick();
        Screens.run(200);
        // The first dialog's next button leads to a second dialog; the wait checks for the card
        // background, since Screens.dialog() may still return the first dialog or null.
        Screens.dialog().findViewById(R.id.tv_rule_next).performClick();
        Diary.waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.cl_app_dialog_bg) != null);
        // A long press on the card saves it. The permissions are granted after the press, and the
        // expected toast plus the non-empty gallery stream taken before the tab opened confirm
        // that bytes were written.
        Screens.dialog().findViewById(R.id.fl_dialog_bg).performLongClick();
        Screens.grantPermissions(home);
        Screens.run(200);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
    }
}
