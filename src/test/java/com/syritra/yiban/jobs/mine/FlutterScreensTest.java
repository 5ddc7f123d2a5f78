/*
 * Opens the Flutter data viewer from the mine tab and calls its native channels as Dart would,
 * through Dart.call: network, userInfo, utils, pushutil and navigator. Each call is checked by its
 * answer, a toast, the next started activity or the page finishing.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.content.Intent;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.flutter.FlutterBaseActivity;
import com.syritra.yiban.ui.activity.home.HomeCommercialCollegeActivity;
import com.syritra.yiban.ui.activity.mine.AppMineInviteActivity;
import com.syritra.yiban.ui.activity.mine.StoreAnalysisActivity;
import com.syritra.yiban.ui.activity.mine.AppMineNotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter screens and their native channels. */
@RunWith(RobolectricTestRunner.class)
public class FlutterScreensTest {

    /** The mine tab's data-center row (yiban://shopdatacenter) opens the Flutter data viewer. */
    static FlutterBaseActivity dataCenter() throws Exception {
        Activity home = Mine.mineTab();
        // The income text showing means the mine tab has loaded before the data row is tapped.
        Mine.waitFor(() -> Mine.shows(home, "今日收入"));
        // Cleared so Screens.next reads only the activity this tap starts.
        Screens.drain(home);
        home.findViewById(R.id.ll_mine_center_store_data).performClick();
        FlutterBaseActivity page = (FlutterBaseActivity) Screens.next(home);
        assertEquals("dataviewer", page.getRoute());
        // The route parameter "type" must be the integer 1.
        assertEquals(1, page.getRouteParams().get("type"));
        return page;
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        // null when no activity started since the last read; each read removes what it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void dataViewerChannelsAnswer() throws Exception {
        Screens.login(10001);
        FlutterBaseActivity page = dataCenter();

        Dart net = Dart.call(page, "network", "GET", "url", "yiban-app/api/userCenter/v1.0.0/myself", "params", new java.util.HashMap<>());
        Mine.waitFor(() -> net.answered);
        // The server's answer to the user-centre request must carry the logged-in user's name.
        assertTrue(String.valueOf(net.value), String.valueOf(net.value).contains("林晓"));

        Dart.call(page, "userInfo", "saveLaborInfo", "key", "labor", "value", "v1");
        // The value is read right after the call, with no wait, so the channel must answer during
        // the call; the saved value must come back unchanged.
        assertEquals("v1", Dart.call(page, "userInfo", "getLaborInfo", "key", "labor").value);

        Dart.call(page, "utils", "showToast", "message", "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // Cleared so opened() pairs each channel call below with the activity it starts.
        Screens.drain(page);
        Dart.call(page, "pushutil", "pushTo", "routeName", "yiban://mynotes");
        assertEquals(AppMineNotesActivity.class.getName(), opened(page));
        String[][] routes = {{"inviteFriends", AppMineInviteActivity.class.getName()},
                {"businessSchool", HomeCommercialCollegeActivity.class.getName()},
                {"dataAnalysis", StoreAnalysisActivity.class.getName()}};
        for (String[] r : routes) {
            // Each route name must start its paired activity before the next call.
            Dart.call(page, "navigator", "pushNativeRoute", "route", r[0]);
            assertEquals(r[1], opened(page));
        }
        Dart.call(page, "navigator", "exit");
        // "exit" must finish the Flutter page.
        assertTrue(page.isFinishing());
    }
}
