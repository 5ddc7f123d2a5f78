/*
 * Logs out before each test, opens the lecture list from home and checks the columns StubServer
 * serves. It then opens one lecture and checks its id and the lecturer description. Rows are bound
 * only on layout, so each poll lays the list out again before looking for a title.
 */
package com.syritra.yiban.jobs.lecture;

import android.app.Activity;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.ui.activity.home.HomeLectureActivity;
import com.syritra.yiban.ui.activity.home.HomeListenLectureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lecture list shows the server's famous columns; a tap opens the lecture. */
@RunWith(RobolectricTestRunner.class)
public class LectureListTest {

    @Before
    public void setUp() {
        // User 0 is a guest; the list and the lecture detail open without login.
        Screens.login(0);
    }

    @Test
    public void homeEntryListsColumnsAndOpensTheTappedLecture() throws Exception {
        Activity home = Lectures.home();
        Activity list = Screens.tap(home, home.findViewById(R.id.ll_app_home_yiban_lecture));
        assertTrue(list instanceof HomeLectureActivity);
        // Lays out inside the poll, since rows arriving later are bound only on the next layout.
        TestApp.waitFor(() -> {
            Lectures.layout(list);
            return Lectures.text(list, "名家小讲·阅读的艺术") != null;
        });
        assertTrue(Screens.texts(list).contains("名家小讲·时间管理"));
        Activity lecture = Lectures.tapText(list, "名家小讲·阅读的艺术");
        assertTrue(lecture instanceof HomeListenLectureActivity);
        // 32 is the id the seed gives 名家小讲·阅读的艺术.
        assertEquals(32L, lecture.getIntent().getLongExtra("lecture_id", 0));
        android.widget.TextView desc = lecture.findViewById(R.id.tv_lecture_blogger_desc);
        // The description arrives after the lecture screen loads, so it is polled.
        TestApp.waitFor(() -> desc.getText().toString().contains("名家专栏：阅读方法"));
        // The description must be shown as plain text with no markup left; the text itself is the
        // failure message.
        assertFalse(desc.getText().toString(), desc.getText().toString().contains("<"));
    }
}
