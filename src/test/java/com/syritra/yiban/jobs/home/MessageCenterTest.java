/*
 * Robolectric test for the message center, run as user 10001, who has three messages on the stub
 * server. It checks that the bell shows 3, that the center lists the messages, and that tapping a
 * row opens its linked book and marks that message read on the server. It then rebuilds the home
 * screen twice: the first time to wait for the server to record that the notices were seen, the
 * second time to see the bell empty.
 */
package com.syritra.yiban.jobs.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.home.HomeMessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message center lists the server's messages; opening it reads all; a tap marks one read and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void messagesListedTapMarksReadAndOpensLink() throws Exception {
        Screens.login(10001);
        Activity home = Home.home();
        TextView count = home.findViewById(R.id.tv_app_home_message_push_counts);
        Home.waitFor(() -> "3".equals(count.getText().toString()));

        Activity center = Screens.tap(home, home.findViewById(R.id.fl_app_home_message_push));
        assertTrue(center instanceof HomeMessageCenterActivity);
        RecyclerView list = center.findViewById(R.id.rv_message_center_list);
        View row = Screens.waitText(center, "《情绪的力量》已上架。");
        assertTrue(Home.shows(center, "你的会员权益已生效。"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Climbs from the matched text view to the row that is a direct child of the list, so the
        // tap reaches the row's own click handling.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals(HomeListenActivity.class.getName(), Home.started(center, row));
        // The tapped message's id is expected to be "2"; the wait polls the server state until the
        // read is recorded.
        Home.waitFor(() -> StubServer.state().users.get(10001L).readMessages.contains("2"));

        // Opening the center set the notices seen on the server: back home, the bell shows none.
        Home.home();
        Home.waitFor(() -> StubServer.state().users.get(10001L).noticeSeenAt > 0);
        Activity again = Home.home();
        TextView none = again.findViewById(R.id.tv_app_home_message_push_counts);
        // No unread messages means the count view is both GONE and empty.
        Home.waitFor(() -> none.getVisibility() == View.GONE && none.getText().length() == 0);
    }
}
