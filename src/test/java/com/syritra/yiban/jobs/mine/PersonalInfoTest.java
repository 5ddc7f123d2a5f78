/*
 * Robolectric tests of the personal info screen for user 10003 against the stub server. The main
 * test edits every field through its own page or picker, checks the server's stored user, then
 * reopens the screen and claims the profile credit twice to show it is granted once. Other tests
 * cover a hobby group with no tags, unregistering from the event manager on destroy, and an avatar
 * picked from a file going up to the server. user() reads the server state again on each call, so
 * waits see each save.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, each field edited and saved on the server, the avatar and the credit claim. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * Fetched anew on every call, so lambdas passed to waitFor see the server's latest values.
     */
    private static State.User user() {
        return StubServer.state().user(10003);
    }

    @Test
    public void eachFieldIsSavedThenTheCreditIsClaimedOnce() throws Exception {
        Screens.login(10003);
        Activity home = Mine.mineTab();
        Mine.waitFor(() -> Mine.shows(home, "陈默"));
        home.findViewById(R.id.civ_mine_center_head_portrait).performClick();
        Activity info = Screens.next(home);
        assertTrue(info instanceof AppPersonalInfoActivity);
        // The credit prompt shows that the detail has loaded before any field is touched.
        Mine.waitFor(() -> Mine.shows(info, "完善个人信息可领50学分"));

        info.findViewById(R.id.ll_nickname).performClick();
        Activity nick = Screens.next(info);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("陈默默");
        Mine.clickText(nick, "确认");
        // The nickname page finishing after confirm marks the save's end before the next field is
        // opened.
        Mine.waitFor(nick::isFinishing);

        info.findViewById(R.id.ll_job).performClick();
        Activity jobs = Screens.next(info);
        RecyclerView rv = jobs.findViewById(R.id.rv_jobs);
        Mine.waitFor(() -> Mine.shows(jobs, "教师"));
        Mine.clickText(jobs, "教师");
        Mine.clickText(jobs, "确认");
        Mine.waitFor(jobs::isFinishing);

        info.findViewById(R.id.ll_hobby).performClick();
        Activity hobby = Screens.next(info);
        Mine.waitFor(() -> Mine.shows(hobby, "阅读方法"));
        // Six tags are tapped against a limit of five. The sixth is refused with a toast, and only
        // five end up stored.
        for (String h : new String[] {"职场管理", "沟通表达", "时间管理", "心理成长", "亲子教育", "阅读方法"}) {
            Mine.clickText(hobby, h);
        }
        assertEquals("最多只能选5个", ShadowToast.getTextOfLatestToast());
        Mine.clickText(hobby, "确认");
        Mine.waitFor(hobby::isFinishing);

        // These five fields open a picker over the same screen. Each is accepted with its
        // preselected value through the "确定" button, once the button has appeared.
        for (int id : new int[] {R.id.ll_gender, R.id.ll_birthday, R.id.ll_education, R.id.ll_city, R.id.ll_marriage}) {
            info.findViewById(id).performClick();
            Screens.run(50);
            Mine.waitFor(() -> Screens.text(info.getWindow().getDecorView(), "确定") != null);
            Mine.clickText(info, "确定");
        }
        // Seven profile entries are job, hobby (readingFancy) and the five picker fields, 1 + 1 +
        // 5. The nickname is kept in its own field, not in profile.
        Mine.waitFor(() -> user().profile.size() == 7);
        assertEquals("陈默默", user().nickname);
        assertEquals("教师", user().profile.get("job"));
        assertEquals(5, user().profile.get("readingFancy").split(",").length);
        // The city picker's default choice, accepted unchanged above, is stored as province, city
        // and district joined by hyphens.
        assertEquals("北京市-北京市-东城区", user().profile.get("city"));

        // Reopening from home checks that a new screen loads the saved values from the server.
        info.finish();
        home.findViewById(R.id.civ_mine_center_head_portrait).performClick();
        Activity again = Screens.next(home);
        Mine.waitFor(() -> Screens.text(again.getWindow().getDecorView(), "可领50学分") != null);
        assertTrue(Mine.shows(again, "教师") && Mine.shows(again, "陈默默") && Mine.shows(again, "北京市"));
        again.findViewById(R.id.tv_receive_credit).performClick();
        Mine.waitFor(() -> Mine.shows(again, "学分已领"));
        // A second tap after the claim is shown as done.
        again.findViewById(R.id.tv_receive_credit).performClick();
        Screens.run(500);
        // 80 is the user's starting credit plus one 50 claim; a second grant would make it 180.
        assertEquals(80 + 50, user().credit);
    }

    @Test
    public void aHobbyGroupWithoutTagsLeavesTheLaterGroupsShown() throws Exception {
        Screens.login(10003);
        // Puts a group with an empty children array before the seeded groups and writes the list
        // back under the same key.
        StubServer.withState(s -> {
            JsonArray groups = new JsonArray();
            JsonObject empty = new JsonObject();
            empty.addProperty("label", "其他");
            empty.add("children", new JsonArray());
            groups.add(empty);
            groups.addAll(s.seed.getAsJsonArray("readingFancy"));
            s.seed.add("readingFancy", groups);
        });
        Activity info = Mine.open(AppPersonalInfoActivity.class);
        info.findViewById(R.id.ll_hobby).performClick();
        Activity hobby = Screens.next(info);
        // Tags from both the first and the last of the real groups must show, so the empty group
        // does not stop later groups from being drawn.
        Mine.waitFor(() -> Mine.shows(hobby, "职场管理") && Mine.shows(hobby, "阅读方法"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClosedProfileNoLongerListensForDetailUpdates() throws Exception {
        Screens.login(10003);
        // setup() runs create, start and resume, so the page registers its listeners as a live
        // activity would.
        ActivityController<AppPersonalInfoActivity> page = Robolectric.buildActivity(AppPersonalInfoActivity.class).setup();
        Mine.waitFor(() -> Mine.shows(page.get(), "完善个人信息可领50学分"));
        // Drives the lifecycle down in order, pause then stop then destroy, to reach the teardown
        // under test.
        page.pause().stop().destroy();
        // Reads EventManager's private listeners map, keyed by event name, through reflection,
        // since no public accessor is used here.
        java.lang.reflect.Field f = EventManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        Map<String, List<?>> listeners = (Map<String, List<?>>) f.get(EventManager.getInstance());
        assertFalse(listeners.get("update_user_detail").contains(page.get()));
    }

    @Test
    public void pickedAvatarGoesUpThroughOss() throws Exception {
        Screens.login(10003);
        Activity info = Mine.open(AppPersonalInfoActivity.class);
        info.findViewById(R.id.ll_avatar).performClick();
        // The avatar row starts a picker for a result, and the test takes that intent to answer
        // it.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small temporary .jpg file is given back as the picked content through a file Uri.
        File img = File.createTempFile("face", ".jpg");
        Files.write(img.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The upload is done once the server's avatar for the user holds the prefix with this
        // user's id.
        Mine.waitFor(() -> user().avatar.contains("avatar/10003_"));
        System.out.println("avatar " + user().avatar);
    }
}
