/*
 * Robolectric test for the home tab's header. After logging in as 10001, it waits for the category
 * tabs and the bell's unread count to load from the stub server. It then checks that the search
 * box and the bell each start their own screen.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.home.HomeMessageCenterActivity;
import com.syritra.yiban.ui.activity.home.HomeSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's category tabs, the bell's unread count, search box and bell. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Every test in this class runs as user 10001, so the count of 3 below belongs to that user's
     * seeded messages.
     */
    @Before
    public void setUp() {
        Screens.login(10001);
    }

    @Test
    public void showsCategoriesAndUnreadCountAndOpensSearchAndMessages() throws Exception {
        Activity home = Home.home();
        Screens.waitText(home, "职场管理");
        assertTrue(Home.shows(home, "推荐"));
        assertTrue(Home.shows(home, "亲子教育"));
        TextView count = home.findViewById(R.id.tv_app_home_message_push_counts);
        // The count arrives after the screen opens; the wait for any text keeps the exact
        // comparison from reading an empty label.
        Home.waitFor(() -> count.getText().length() > 0);
        assertEquals("3", count.getText().toString());

        // Screens.tap performs the tap and returns the activity it started.
        Activity search = Screens.tap(home, home.findViewById(R.id.ll_app_home_search));
        assertTrue(search instanceof HomeSearchActivity);
        Activity messages = Screens.tap(home, home.findViewById(R.id.fl_app_home_message_push));
        assertTrue(messages instanceof HomeMessageCenterActivity);
    }
}
