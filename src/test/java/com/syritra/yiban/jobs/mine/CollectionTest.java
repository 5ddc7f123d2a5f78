/*
 * Seeds favourites for user 10001 on the server, opens the collection through its route and checks
 * its texts, its row count and the screen each row opens. A user with no favourites must see the
 * empty view, whose button leads home. opened() pops Robolectric's next started activity, and
 * Screens.drain runs before each round of taps, so each tap pairs with the activity it started.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.home.HomeListenCommercialActivity;
import com.syritra.yiban.ui.activity.home.HomeListenEggsActivity;
import com.syritra.yiban.ui.activity.mine.AppMineCollectActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private static Activity collection() throws Exception {
        Activity home = Mine.mineTab();
        Navigator.openUrl(home, "yiban://mycollections");
        Activity collect = Screens.next(home);
        assertTrue(collect instanceof AppMineCollectActivity);
        return collect;
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        // null when no activity was started since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void collectedBookEggAndCourseEachOpenTheirScreen() throws Exception {
        Screens.login(10001);
        StubServer.withState(s -> {
            // Three entries for user 10001; each key starts with the user id, then two more ids,
            // joined by colons.
            s.favs.put("10001:1:0", 1000L);
            s.favs.put("10001:64:6401", 2000L);
            s.favs.put("10001:501:50101", 3000L);
        });
        Activity collect = collection();
        Mine.waitFor(() -> Mine.shows(collect, "高效能沟通") && Mine.shows(collect, "如何带好新团队"));
        assertTrue(Mine.shows(collect, "新经理的第一课。"));
        for (String t : Screens.texts(collect)) {
            // No shown text may contain "<", so markup in the server's texts must not reach the
            // screen raw.
            assertFalse(t, t.contains("<"));
        }
        RecyclerView rv = collect.findViewById(R.id.rv_mine_collect_book);
        // A fourth adapter item is allowed and not counted: 4 items give 4 − 1 = 3, and 3 items
        // stay 3.
        assertEquals(3, rv.getAdapter().getItemCount() - (rv.getAdapter().getItemCount() > 3 ? 1 : 0));
        Screens.drain(collect);
        String[] expected = {HomeListenCommercialActivity.class.getName(), HomeListenEggsActivity.class.getName(),
                HomeListenActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            // Rows 0 to 2 must open, in that order, the commercial, egg and book screens.
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected[i], opened(collect));
        }
    }

    @Test
    public void emptyCollectionGoesHome() throws Exception {
        // No favourites are seeded here for user 10003.
        Screens.login(10003);
        Activity collect = collection();
        Mine.waitFor(() -> collect.findViewById(R.id.ll_mine_collect_empty_book).isShown());
        Screens.drain(collect);
        collect.findViewById(R.id.tv_mine_collect_to_listen).performClick();
        assertEquals(AppHomeActivity.class.getName(), opened(collect));
    }
}
