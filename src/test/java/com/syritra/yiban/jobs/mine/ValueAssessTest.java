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

/** Job 52: value assessment and the managed clients. */
@RunWith(RobolectricTestRunner.class)
public class ValueAssessTest {

    private static Activity route(String url, String name) throws Exception {
        Activity home = Mine.mineTab();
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
        assertTrue(Mine.shows(clients, "未评估(2)") && Mine.shows(clients, "已评估(1)"));
    }
}
