/*
 * Shows a test paper's title and intro, then runs a short countdown before opening the paper
 * itself. onCreate reads the course and book ids and asks the presenter for the paper, and onData
 * hands the reply to fillPaperData, which fills the title, hint, paperId and questionList. The
 * first tap on the start image begins a 3-2-1-0 countdown and a second tap skips it. The
 * countdown's end or a skip opens the paper through Navigator and finishes, but only once
 * questionList holds questions. Back and the title view raise an exit dialog instead of leaving at
 * once, and onDestroy stops any running countdown.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.dialog.DoubleBtnDialog;
import com.syritra.yiban.entity.home.HomeTestingPaperEntity;
import com.syritra.yiban.present.home.HomeTestingPaperStartPresenter;
import com.syritra.yiban.present.home.IHomeTestingPaperStartPresenter;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.home.IHomeTestingPaperStartView;
import com.syritra.yiban.widget.dialog.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeTestingPaperStartActivity extends BaseActivity implements IHomeTestingPaperStartView {

    @BindView(R.id.tv_app_home_testing_paper_title)
    TextView mTvAppHomeTestingPaperTitle;
    @BindView(R.id.tv_app_home_testing_paper_hint)
    TextView mTvAppHomeTestingPaperHint;
    @BindView(R.id.iv_app_home_testing_paper_start)
    ImageView mIvAppHomeTestingPaperStart;
    @BindView(R.id.tv_app_home_testing_countdown)
    TextView mTvAppHomeTestingCountdown;

    /**
     * Set only by startCountDownTimer and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Questions handed to the paper screen; starts empty and is replaced by the loaded list, so an
     * empty list means the paper has not loaded yet to both opening paths.
     */
    List<HomeTestingPaperEntity.QuestionInfoVoListBean> questionList;
    long courseId;
    long bookId;
    /**
     * Zero until fillPaperData copies it from the loaded paper info.
     */
    long paperId;
    /**
     * Set by the first tap so later taps take the skip branch instead of starting a second
     * countdown.
     */
    private boolean started = false;
    /**
     * The running countdown's subscription, disposed on skip and in onDestroy so that its
     * completion cannot open the paper after the screen has gone.
     */
    private Disposable disposable;

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_commercial_course_testing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_testing_paper_start_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initListeners();
        // Created before the request, so taps made before the reply find an empty list rather than
        // null.
        questionList = new ArrayList<>();
        ((HomeTestingPaperStartPresenter) presenter).loadPaperData(courseId);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra; without an intent both ids stay 0.
            courseId = intent.getLongExtra("courseId", -1);
            bookId = intent.getLongExtra("bookId", -1);
        }
    }

    private void initListeners() {
        // The title view doubles as a way out and asks for confirmation, just as Back does.
        getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void showExitDialog() {
        DoubleBtnDialog.newInstance()//创建实例
                .setMessage(getString(R.string.app_home_course_exit_test))
                .setCancelText(getString(R.string.app_home_course_exit_now))
                .setConfirmText(getString(R.string.app_home_course_continue_test))
                .setBtnClickListener(new DoubleBtnDialog.BtnClickListener() {
                    @Override
                    public void onCancel(BaseDialog v) {
                        // The cancel side is the "exit now" action, so the screen closes without
                        // opening the paper.
                        finish();
                    }

                    @Override
                    public void onConfirm(BaseDialog v) {
                        // The confirm side means "keep going": only the dialog closes, and a
                        // running countdown carries on.
                        v.dismiss();
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Timer form of the countdown (startCountdown runs the Rx form). The timer is kept in
     * countDownTimer so onDestroy cancels it.
     */
    private void startCountDownTimer(long millisInFuture) {
        // Ticks once per second; the label shows whole seconds left, for example 2999 ms shows 2.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Label updates stop once the activity is closing.
                if (!isFinishing()) {
                    mTvAppHomeTestingCountdown.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Unlike the Rx form, this opens the paper even when questionList is still empty.
                Navigator.openTestingPaper(HomeTestingPaperStartActivity.this, courseId, bookId, paperId, questionList);
                finish();
            }
        };
        countDownTimer.start();
    }

    private void startCountdown() {
        // Emits 1, 2, 3 and 4, the first at once and then one per second, so completion comes
        // about three seconds after the tap.
        disposable = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Re-enables the start image as the countdown begins, so it stays tappable
                        // for the skip path.
                        mIvAppHomeTestingPaperStart.setEnabled(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // observeOn above moves emissions to the main thread, where views may be
                        // touched; 4 - aLong maps 1..4 to the labels 3, 2, 1, 0.
                        String curCount = String.valueOf(4 - aLong);
                        mTvAppHomeTestingCountdown.setText(curCount);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Not loaded yet: nothing opens; the next tap opens the paper once loaded.
                        if (questionList.isEmpty()) return;
                        Navigator.openTestingPaper(HomeTestingPaperStartActivity.this,
                                courseId,
                                bookId,
                                paperId,
                                questionList);
                        // Hides the number before the screen closes.
                        if (mTvAppHomeTestingCountdown.getVisibility() != View.GONE) {
                            mTvAppHomeTestingCountdown.setVisibility(View.GONE);
                        }
                        finish();
                    }
                })
                .subscribe();
    }

    @OnClick({R.id.iv_app_home_testing_paper_start})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_app_home_testing_paper_start:
                // A null list blocks. An empty one may still be filled while the countdown runs.
                if (questionList == null) return;
                if (mTvAppHomeTestingCountdown.getVisibility() != View.VISIBLE) {
                    mTvAppHomeTestingCountdown.setVisibility(View.VISIBLE);
                }
                if (started) {
                    // Skipping opens the paper only once its questions have loaded.
                    if (questionList.isEmpty()) return;
                    // Stops the countdown first so that its completion cannot open the paper a
                    // second time.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    Navigator.openTestingPaper(HomeTestingPaperStartActivity.this, courseId, bookId, paperId, questionList);
                    finish();
                } else {
                    //开始倒计时
                    startCountdown();
                    started = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from newPresenter, which wraps this activity in a
        // WeakReferenceContext.
        return newPresenter();
    }

    public void onRequestStart(ETestingApiAction action) {
    }

    /**
     * Only GET_PAPER_DATA replies of the expected type are used; anything else is ignored.
     */
    public void onData(ETestingApiAction action, Object data, int extra) {
        switch (action) {
            case GET_PAPER_DATA:
                if (data instanceof HomeTestingPaperEntity) {
                    fillPaperData((HomeTestingPaperEntity) data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each part is applied only when present: a reply without paper info keeps paperId at 0 and
     * the current texts, and one without questions keeps the current list.
     */
    private void fillPaperData(HomeTestingPaperEntity data) {
        if (data == null) return;
        if (data.getPaperInfoVo() != null) {
            HomeTestingPaperEntity.PaperInfoVoBean vo = data.getPaperInfoVo();
            // Null or empty texts become "" so the views never receive null.
            mTvAppHomeTestingPaperTitle.setText(TextUtils.isEmpty(vo.getPaperTitle()) ? "" : vo.getPaperTitle());
            mTvAppHomeTestingPaperHint.setText(TextUtils.isEmpty(vo.getPaperContent()) ? "" : vo.getPaperContent());
            paperId = vo.getPaperId();
        }
        if (data.getQuestionInfoVoList() != null) {
            // Replacing the list is what allows the countdown or a skip tap to open the paper,
            // provided the list holds questions.
            questionList = data.getQuestionInfoVoList();
        }
    }

    /**
     * A failed load leaves questionList empty, so neither the countdown nor a skip tap opens the
     * paper.
     */
    public void onError(ETestingApiAction action, int responseCode, String error, Object failTag, int extra) {
        switch (action) {
            case GET_PAPER_DATA:
                break;
            default:
                break;
        }
    }

    public void onComplete(ETestingApiAction action) {
    }

    @Override
    public void attachPresenter(IHomeTestingPaperStartPresenter presenter) {
        onPresenterAttached(presenter);
    }

    public void onPresenterAttached(IHomeTestingPaperStartPresenter presenter) {
    }

    protected HomeTestingPaperStartPresenter newPresenter() {
        // The activity is also passed directly as the view that receives onData and onError.
        return new HomeTestingPaperStartPresenter(new WeakReferenceContext(this), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both countdown forms are stopped here so that neither calls Navigator or finish on a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the exit dialog decides.
        showExitDialog();
    }


}
