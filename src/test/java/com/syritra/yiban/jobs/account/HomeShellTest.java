/*
 * Launches the home shell logged in and walks through its start-up and navigation. It waits for
 * the update, annual report and advert dialogs, then follows the advert to its screen. It taps
 * each bottom tab in turn, checking that only the matching fragment is visible and its tab is
 * selected. Last, it checks that one back toasts and a second finishes the shell. The fragment and
 * shown helpers search the home's fragment manager through the home field.
 */
package com.syritra.yiban.jobs.account;

import androidx.fragment.app.Fragment;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.dialog.AdvertiseDialog;
import com.syritra.yiban.dialog.AnnualReportBillDialog;
import com.syritra.yiban.dialog.UpdateAppDialog;
import com.syritra.yiban.manager.LocalCacheManager;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.home.HomeFreeTrialActivity;
import com.syritra.yiban.ui.fragment.HistoryIndexFragment;
import com.syritra.yiban.ui.fragment.HomeIndexFragment;
import com.syritra.yiban.ui.fragment.MineIndexFragment;
import com.syritra.yiban.ui.fragment.WelfareReadingIndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home shell, its four tabs, the start-up calls and leaving by back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Set when the test launches home; both helpers read it, so they work only after that.
     */
    private AppHomeActivity home;

    @Before
    public void setUp() {
        AppStart.reset();
        AppStart.loggedIn(10001, "token-10001", 1);
        // Sets the stub's version code under key 1 to 999, so the start-up version check sees a
        // higher version and the update dialog is expected.
        StubServer.withState(s -> s.versions.getAsJsonObject("1").addProperty("versionCode", "999"));
    }

    @Test
    public void homeShowsEachTabLoadsStartUpDataAndLeavesOnSecondBack() throws Exception {
        home = (AppHomeActivity) AppStart.launch(false).get();

        // All three start-up dialogs must be attached. The server's year-bill flag and the cached
        // advert list then show that the calls behind them were made.
        TestApp.waitFor(() -> shown(UpdateAppDialog.class) && shown(AnnualReportBillDialog.class) && shown(AdvertiseDialog.class));
        assertTrue(StubServer.state().user(10001).yearBillPresented);
        assertEquals(1, LocalCacheManager.getAdvertiseList().size());
        AppStart.lastStarted(home);
        ((AdvertiseDialog) fragment(AdvertiseDialog.class)).getDialog().findViewById(R.id.iv_advertise_thumb).performClick();
        assertTrue(AppStart.lastStarted(home, HomeFreeTrialActivity.class) != null);

        // tabs and pages are parallel arrays: tab i must show page i and hide the other three. The
        // home tab comes last, so the loop ends on the page it started from.
        int[] tabs = {R.id.rl_app_history_index, R.id.rl_app_welfare_index, R.id.rl_app_mine_index, R.id.rl_app_home_index};
        Class<?>[] pages = {HistoryIndexFragment.class, WelfareReadingIndexFragment.class, MineIndexFragment.class, HomeIndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            Screens.run(100);
            for (int j = 0; j < pages.length; j++) {
                // The page's simple name is the failure message, naming which page was wrongly
                // visible or hidden.
                assertEquals(pages[j].getSimpleName(), i == j, fragment(pages[j]).isVisible());
            }
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }

        home.onBackPressed();
        // The first back only toasts and leaves the shell open; the second finishes it.
        assertEquals("再按一次退出益伴", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the first fragment of the type and fails the test when none is added.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private boolean shown(Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A dialog counts as shown once its fragment is added, so the start-up wait passes as
            // each one attaches.
            if (type.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }
}
