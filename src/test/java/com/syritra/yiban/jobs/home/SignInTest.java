/*
 * Robolectric test for daily sign-in, reached from the mine tab's sign reward entry. It reads user
 * 10001's credit from the stub server, signs in, and expects the server and the screen both to
 * show 10 more credit, a streak one day longer and today recorded. It then turns on the reminder,
 * and a freshly built sign-in screen must still show both the signed state and the reminder.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeSignedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sign-in page from the mine tab; signing in adds credit on the server; the reminder is saved. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInAddsCreditAndReminderIsSaved() throws Exception {
        Screens.login(10001);
        // Keeps the server's user object itself; the later checks read its fields again after the
        // server has changed them.
        State.User user = StubServer.state().users.get(10001L);
        long credit = user.credit;
        Activity home = Home.home();
        home.findViewById(R.id.rl_app_mine_index).performClick();
        Screens.run(200);
        // The sign reward view exists only once the mine tab has loaded, so the test waits for it
        // before tapping.
        Home.waitFor(() -> home.findViewById(R.id.tv_mine_center_sign_reward) != null);
        Activity signed = Screens.tap(home, home.findViewById(R.id.tv_mine_center_sign_reward));
        assertTrue(signed instanceof HomeSignedActivity);

        TextView button = signed.findViewById(R.id.tv_button);
        TextView shownCredit = signed.findViewById(R.id.tv_home_signed_current_credit);
        Home.waitFor(() -> "立即签到".equals(button.getText().toString()));
        assertEquals(String.valueOf(credit), shownCredit.getText().toString());
        TextView days = signed.findViewById(R.id.tv_day_count);
        // The streak is parsed from the screen before signing; the +1 check afterwards depends on
        // that starting value.
        int streak = Integer.parseInt(days.getText().toString());
        button.performClick();
        Home.waitFor(() -> "已签到".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        // One sign-in adds exactly 10 credit on the server, and the screen must show the same new
        // total.
        assertEquals(credit + 10, user.credit);
        assertEquals(String.valueOf(credit + 10), shownCredit.getText().toString());
        assertEquals(String.valueOf(streak + 1), days.getText().toString());
        assertTrue(user.signDays.contains(State.today()));

        signed.findViewById(R.id.iv_home_signed_in_remind).performClick();
        // Waits first for the server to store the reminder as 1, then for the icon to show as
        // selected.
        Home.waitFor(() -> user.signInReminder == 1);
        Home.waitFor(() -> signed.findViewById(R.id.iv_home_signed_in_remind).isSelected());

        // A new activity has to load both states from the server, so passing here shows that they
        // were saved and not only displayed.
        Activity again = Robolectric.buildActivity(HomeSignedActivity.class).setup().get();
        Home.waitFor(() -> "已签到".equals(((TextView) again.findViewById(R.id.tv_button)).getText().toString())
                && again.findViewById(R.id.iv_home_signed_in_remind).isSelected());
    }
}
