/*
 * Robolectric tests for the recommend page on the home tab. The first test checks that a banner
 * opens a book, that the scrolled list holds the stub server's sections, and that each entry in
 * the top row starts its own screen. The second test checks that a logged-in user who never was a
 * member gets the interest guide once: the recommend-open flag in BasicConfigStore is reset first,
 * and the guide sets it.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.home.HomeBookListActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListRecommendActivity;
import com.syritra.yiban.ui.activity.home.HomeCommercialCollegeActivity;
import com.syritra.yiban.ui.activity.home.HomeKnowledgeEggsActivity;
import com.syritra.yiban.ui.activity.home.HomeLectureActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recommend page's banners, sections, entry row and the interest guide. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void bannersSectionsAndEntriesOpenTheirScreens() throws Exception {
        Screens.login(10001);
        Activity home = Home.home();
        Screens.waitText(home, "知识彩蛋");
        // The banner's first child is its page container; pages arrive after the data loads, hence
        // the wait before the first page is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_app_home_recommend)).getChildAt(0);
        Home.waitFor(() -> pager.getChildCount() > 0);
        assertEquals(HomeListenActivity.class.getName(), Home.started(home, pager.getChildAt(0)));

        RecyclerView list = home.findViewById(R.id.srl_app_home_recommend_refresh).findViewById(R.id.recyclerview);
        Home.waitFor(() -> list.getAdapter().getItemCount() > 5);
        // RecyclerView attaches only the rows on screen, so the section texts are gathered by
        // scrolling through every position.
        List<String> texts = Home.scrollTexts(list);
        assertTrue(texts.containsAll(Arrays.asList("高效能沟通", "好好说话的父母", "情绪的力量", "名家小讲·时间管理", "心理成长")));

        // Scrolls back to the top so that the entry row's views are attached again before they are
        // looked up by id.
        list.scrollToPosition(0);
        Screens.run(100);
        assertEquals(HomeKnowledgeEggsActivity.class.getName(), Home.started(home, home.findViewById(R.id.ll_app_home_knowledge_eggs)));
        assertEquals(HomeLectureActivity.class.getName(), Home.started(home, home.findViewById(R.id.ll_app_home_yiban_lecture)));
        assertEquals(HomeCommercialCollegeActivity.class.getName(), Home.started(home, home.findViewById(R.id.ll_app_home_commercial_college)));
        assertEquals(HomeBookListActivity.class.getName(), Home.started(home, home.findViewById(R.id.ll_app_home_all_books)));
    }

    @Test
    public void loggedInNeverMemberGetsTheInterestGuideOnce() throws Exception {
        Screens.login(10003);
        Home.store().setRecommendOpen(false);
        Activity home = Home.home();
        Screens.waitText(home, "高效能沟通");
        // The flag turning true marks that the guide has been shown; the guide screen must be the
        // one that was started.
        Home.waitFor(() -> Home.store().isRecommendOpen());
        Activity guide = Screens.next(home);
        assertTrue(guide instanceof HomeBookListRecommendActivity);

        Activity again = Home.home();
        Screens.waitText(again, "高效能沟通");
        Screens.run(500);
        Activity next = Screens.next(again);
        // A second home screen must not open the guide again; starting nothing at all also passes.
        assertTrue(next == null || !(next instanceof HomeBookListRecommendActivity));
    }
}
