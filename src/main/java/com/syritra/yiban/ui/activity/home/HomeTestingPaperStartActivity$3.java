package com.syritra.yiban.ui.activity.home;

import android.os.CountDownTimer;

import com.syritra.yiban.utils.Navigator;

/**
 * Reads ids and views through activity, which must be assigned before the timer runs.
 */
class HomeTestingPaperStartActivity$3 extends CountDownTimer {
  HomeTestingPaperStartActivity activity;

  protected HomeTestingPaperStartActivity$3() {
    super(0, 0);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    if (!activity.isFinishing()) {
      // Integer division truncates: 2999 ms left shows 2.
      activity.mTvAppHomeTestingCountdown.setText(String.valueOf(millisUntilFinished / 1000));
    }
  }

  @Override
  public void onFinish() {
    Navigator.openTestingPaper(activity,activity.courseId,activity.bookId, activity.paperId, activity.questionList);
    activity.finish();
  }
}
