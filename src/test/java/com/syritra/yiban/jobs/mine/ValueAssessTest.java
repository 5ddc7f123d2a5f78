package com.syritra.yiban.jobs.mine;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.mine.AppMineAssessClientActivity;
import com.syritra.yiban.ui.activity.mine.AppMineValueAssessActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Value assessment and the managed clients. */
@RunWith(RobolectricTestRunner.class)
public class ValueAssessTest {

    private static Activity route(String url, String name) throws Exception {
        Activity home = Mine.mineTab();
        // Waiting for the stored nickname, and not just the header text, makes sure the page
        // opened by the link reads the current user's info.
        Mine.waitFor(() -> Mine.shows(home, name) && Mine.store().getUserInfo() != null
                && name.equals(Mine.store().getUserInfo().getUserInfo().getNickname()));
        Screens.drain(home);
        Navigator.openUrl(home, url);
        return Screens.next(home);
    }

    @Test
    public void stewardSeesValueLogAndPowerByType() throws Exception {
        Screens.login(10001);
        Activity assess = route("yiban://valueexamination?type=1", "林晓");
        assertTrue(assess instanceof AppMineValueAssessActivity);
        androidx.recyclerview.widget.RecyclerView history = assess.findViewById(R.id.rv_mine_value_assess_history);
        Mine.waitFor(() -> Mine.shows(assess, "个人价值评估") && Mine.shows(assess, "学习力")
                && history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        assertTrue(Mine.shows(assess, "影响力"));
    }

    @Test
    public void gradeBelowTwoIsNotProvidedTheValueAssessment() throws Exception {
        Screens.login(10004);
        Activity assess = route("yiban://valueexamination?type=1", "王雨");
        Mine.waitFor(() -> Mine.shows(assess, "学习力"));
        // User 10004's grade is below two, so the page shows the not-provided notice and never
        // gets a history adapter.
        assertTrue(Mine.shows(assess, "暂不提供价值评估"));
        androidx.recyclerview.widget.RecyclerView history = assess.findViewById(R.id.rv_mine_value_assess_history);
        assertNull(history.getAdapter());
    }

    @Test
    public void clientTabsListTheServersUsers() throws Exception {
        Screens.login(10001);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "我的客户"));
        Screens.drain(home);
        home.findViewById(R.id.ll_mine_center_manage_data).performClick();
        Activity clients = Screens.next(home);
        assertTrue(clients instanceof AppMineAssessClientActivity);
        Mine.waitFor(() -> Mine.shows(clients, "陈默") && Mine.shows(clients, "王雨"));
        // Tab labels count two clients not yet assessed and one assessed.
        assertTrue(Mine.shows(clients, "未评估(2)") && Mine.shows(clients, "已评估(1)"));
        // Type 0 lists every client in the server's order, while types 1 and 2 split them into not
        // assessed and assessed; each is polled until its page has loaded.
        Mine.waitFor(() -> "周舟:待评估 陈默:已评估 王雨:待评估 ".equals(rows(clients, 0)));
        Mine.waitFor(() -> "周舟:待评估 王雨:待评估 ".equals(rows(clients, 1)) && "陈默:已评估 ".equals(rows(clients, 2)));
        // The counts are checked again after all three pages have loaded, so loading them must not
        // change the tab labels.
        assertTrue(Mine.shows(clients, "未评估(2)") && Mine.shows(clients, "已评估(1)"));
    }

    /** The rows (name:assess label) of the pager's tab that lists the given have_assess_type. */
    private static String rows(Activity a, int type) {
        android.view.View pager = a.findViewById(R.id.vp_mine_assess_manager_client);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Only fragments whose view sits directly in the pager count, and the have_assess_type
            // argument then picks the tab.
            if (f.getView() != null && f.getView().getParent() == pager && f.getArguments().getInt("have_assess_type") == type) {
                android.view.ViewGroup list = f.getView().findViewById(R.id.rv_mine_value_assess_client);
                StringBuilder s = new StringBuilder();
                // A hidden list gives an empty string, and only rows present as laid-out children
                // are read.
                for (int i = 0; list.getVisibility() == android.view.View.VISIBLE && i < list.getChildCount(); i++) {
                    android.view.View row = list.getChildAt(i);
                    s.append(((android.widget.TextView) row.findViewById(R.id.tv_value_manager_client_name)).getText()).append(':')
                            .append(((android.widget.TextView) row.findViewById(R.id.tv_value_manager_client_assess)).getText()).append(' ');
                }
                return s.toString();
            }
        }
        // Null means no tab of that type is attached yet, which the callers' equals checks treat
        // as not loaded.
        return null;
    }
}
