/*
 * Checks the egg chapter list reached from the home eggs entry for member 10001, non-member 10003
 * and guest 0. Order is checked by comparing positions in Screens.texts. Access is checked by what
 * a tap opens: the listening screen, a membership notice with no new screen, or the login screen.
 * LOCKED is the issue a non-member or guest can't play.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;
import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.ui.activity.home.HomeListenEggsActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The egg chapters, newest first for members and oldest first for others; locked eggs; the lottery H5. */
@RunWith(RobolectricTestRunner.class)
public class EggsListTest {

    private static final String FIRST = "第1期：彩蛋一 番茄工作法";
    private static final String LOCKED = "第2期：彩蛋二 费曼学习法";
    private static final String LAST = "第3期：彩蛋三 艾宾浩斯遗忘曲线";

    /**
     * Waits for FIRST, which is shown in either order, so the list is bound for every user.
     */
    private static Activity eggs() throws Exception {
        return Lectures.entry(R.id.ll_app_home_knowledge_eggs, FIRST);
    }

    @Test
    public void aMemberSeesTheNewestFirstAndOpensTheLottery() throws Exception {
        Screens.login(10001);
        Activity eggs = eggs();
        List<String> texts = Screens.texts(eggs);
        assertTrue(texts.indexOf(LAST) < texts.indexOf(FIRST));
        Activity lottery = Screens.tap(eggs, eggs.findViewById(R.id.rl_home_throwing_knowledge_eggs));
        assertTrue(lottery instanceof H5Activity);
        assertTrue(lottery.getIntent().getStringExtra("url").endsWith("/media/html/eggs-activity.html?userId=10001&token=token-10001&activityId=7"));
        // A member plays even the issue that is locked for others.
        assertTrue(Lectures.tapText(eggs, LOCKED) instanceof HomeListenEggsActivity);
    }

    @Test
    public void aNonMemberSeesTheOldestFirstAndALockedEggAsksForMembership() throws Exception {
        Screens.login(10003);
        Activity eggs = eggs();
        List<String> texts = Screens.texts(eggs);
        assertTrue(texts.indexOf(FIRST) < texts.indexOf(LAST));
        // Layout binds the rows, so the locked row's own views can be found.
        Lectures.layout(eggs);
        View locked = Screens.clickable(Lectures.text(eggs, LOCKED));
        assertEquals(View.GONE, locked.findViewById(R.id.iv_home_knowledge_eggs_play_frequency).getVisibility());   // no playing indicator
        // Null means no screen was started; the notice is shown on the list itself.
        assertNull(Lectures.tapText(eggs, LOCKED));
        assertTrue(Screens.texts(eggs).contains(eggs.getString(R.string.app_dialog_member_title)));
        assertTrue(Lectures.tapText(eggs, FIRST) instanceof HomeListenEggsActivity);
    }

    @Test
    public void aGuestTappingALockedEggIsSentToLogin() throws Exception {
        Screens.login(0);
        // A guest is sent to login instead of seeing the membership notice.
        assertTrue(Lectures.tapText(eggs(), LOCKED) instanceof AppWechatLoginActivity);
    }
}
