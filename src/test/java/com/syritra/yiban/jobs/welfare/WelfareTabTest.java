package com.syritra.yiban.jobs.welfare;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.jobs.diary.Diary;
import com.syritra.yiban.ui.activity.welfare.WelfareAssistTeamActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudyRecordActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudySupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 41: the welfare tab: love value, wish lists from the server, support record/team behind login and membership. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTabTest {

    @Test
    public void memberSeesLoveValueAndTheWishListsAndAWishOpensItsDetail() throws Exception {
        Screens.login(10001);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "小林的心愿：班级图书角");
        Diary.waitShows(home, "小雨的心愿：一台投影仪");
        Diary.waitShows(home, "小林的心愿：一套课外书");
        assertTrue(Diary.shows(home, "320"));
        Diary.tapRow(home, "一台投影仪");
        assertTrue(Screens.next(home) instanceof WelfareStudySupportActivity);
    }

    @Test
    public void supportRecordAndTeamOpenForMembers() throws Exception {
        Screens.login(10001);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "320");
        home.findViewById(R.id.ll_welfare_study_support_record).performClick();
        assertTrue(Screens.next(home) instanceof WelfareStudyRecordActivity);
        home.findViewById(R.id.ll_welfare_study_support_team).performClick();
        assertTrue(Screens.next(home) instanceof WelfareAssistTeamActivity);
    }

    @Test
    public void nonMemberIsAskedToJoinInsteadOfOpeningTheSupportRecord() throws Exception {
        Screens.login(10003);
        Activity home = Diary.tab(R.id.rl_app_welfare_index);
        Diary.waitShows(home, "助力记录");
        Screens.drain(home);
        home.findViewById(R.id.ll_welfare_study_support_record).performClick();
        Screens.run(200);
        assertNull(Screens.next(home));
        assertTrue(Screens.describe(home), Screens.dialog() != null);
    }
}
