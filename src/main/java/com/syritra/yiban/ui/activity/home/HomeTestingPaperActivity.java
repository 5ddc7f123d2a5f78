/*
 * Runs a course test screen. The question list arrives in the launching Intent, and one question
 * is drawn at a time. The answers live inside that list as each option's isChoose flag. onCreate
 * reads the extras and shows question 0. The Previous and Next buttons move currentIndex and
 * redraw through showQuestion, which also resets the bottom buttons. Option taps go through
 * validateSelection, which applies the single or multiple choice rules before the flag and row
 * colours change. When Next carries the submit label, the whole list is turned into a post entity
 * and sent through the presenter. A COMMIT_PAPER result then opens the result screen and closes
 * this one.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.dialog.DoubleBtnDialog;
import com.syritra.yiban.entity.home.HomeTestingChoicePostEntity;
import com.syritra.yiban.entity.home.HomeTestingPaperEntity;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.syritra.yiban.present.home.HomeTestingPaperPresenter;
import com.syritra.yiban.present.home.IHomeTestingPaperPresenter;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.home.IHomeTestingPaperView;
import com.syritra.yiban.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeTestingPaperActivity extends BaseActivity implements IHomeTestingPaperView {

    @BindView(R.id.ll_app_home_testing_choice_container)
    LinearLayout mLlAppHomeTestingChoiceContainer;
    @BindView(R.id.tv_app_home_testing_question_type)
    TextView mTvAppHomeTestingQuestionType;
    @BindView(R.id.tv_app_home_testing_question_title)
    TextView mTvAppHomeTestingQuestionTitle;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.tv_app_home_testing_paper_current_index)
    TextView tvAppHomeTestingPaperCurrentIndex;
    @BindView(R.id.tv_app_home_testing_paper_next)
    TextView tvAppHomeTestingPaperNext;
    @BindView(R.id.tv_app_home_testing_paper_pre)
    TextView tvAppHomeTestingPaperPre;
    @BindView(R.id.cl_bottom_option)
    ConstraintLayout clBottomOption;
    @BindView(R.id.tv_app_home_testing_paper_question_count)
    TextView tvAppHomeTestingPaperQuestionCount;
    /**
     * The course, book and paper ids are copied into the submitted entity, and each stays -1 when
     * its extra is absent.
     */
    private long courseId;
    private long bookId;
    private long paperId;
    /**
     * The option isChoose flags in these objects are edited in place by taps and later read by
     * buildPostEntity, so they are the only record of the answers.
     */
    private List<HomeTestingPaperEntity.QuestionInfoVoListBean> questionList = null;
    /**
     * Index of the question on screen; it is -1 until showQuestion(0) runs, and after that
     * showQuestion and the button handler keep it in step with the page.
     */
    private int currentIndex = -1;

    public void setPresenter(Object presenter) {
        attachPresenter((IHomeTestingPaperPresenter) presenter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_testing_paper_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initPaperViews because showQuestion(0) reads questionList. With a null or
        // empty list nothing is drawn.
        readIntentExtras();
        initPaperViews();
    }

    /**
     * 读取启动参数和题目列表
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The questions come inside a nested Bundle under "bundleExtra", while the three ids are
        // top-level long extras.
        Bundle bundle = intent.getBundleExtra("bundleExtra");
        courseId = intent.getLongExtra("courseId", -1);
        bookId = intent.getLongExtra("bookId", -1);
        paperId = intent.getLongExtra("paperId", -1);
        questionList = (List<HomeTestingPaperEntity.QuestionInfoVoListBean>) bundle.getSerializable("listData");
    }

    private void initPaperViews() {
        // Draws the first question; with a null or empty list the screen stays as laid out and
        // currentIndex stays -1.
        showQuestion(0);
        // Tapping the header title asks before leaving, the same as the back key.
        getTitleView().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        showExitDialog();
    }

    @OnClick({R.id.tv_app_home_testing_paper_next, R.id.tv_app_home_testing_paper_pre})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_app_home_testing_paper_next:
                // The button's label is the state here: updateBottomButtons sets the submit string
                // only on the last question, so comparing the text decides between submitting and
                // advancing, and any other label does nothing.
                String nextBtnText = tvAppHomeTestingPaperNext.getText().toString();
                if (getString(R.string.app_home_course_test_submit).equals(nextBtnText)) {
                    submitPaper();
                    return;
                } else if (getString(R.string.app_home_course_test_next_topic).equals(nextBtnText)) {
                    // currentIndex moves first, so updateNextButton, which runs inside
                    // showQuestion, already compares the new position with the last one.
                    currentIndex++;
                    if (isValidIndex(currentIndex)) {
                        showQuestion(currentIndex);
                    }
                }
                break;
            case R.id.tv_app_home_testing_paper_pre:
                // Previous is hidden on question 0, so this normally stays in range; the check
                // still keeps showQuestion from reading outside the list.
                currentIndex--;
                if (isValidIndex(currentIndex)) {
                    showQuestion(currentIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a list of 5 questions, indexes 0 through 4 pass; a null list rejects every index.
     */
    private boolean isValidIndex(int i) {
        if (questionList == null) {
            return false;
        }
        return i >= 0 && i <= questionList.size() - 1;
    }

    /**
     * 展示不同问题的UI
     *
     * @param index 题目位置
     */
    private void showQuestion(int index) {
        if (questionList == null) {
            return;
        }
        // A null or empty list leaves the screen unchanged and does not touch currentIndex.
        if (questionList.isEmpty()) {
            return;
        }

        // Callers pass 0 or an index already checked by isValidIndex, and the guards above ensure
        // the list has an element.
        HomeTestingPaperEntity.QuestionInfoVoListBean questionInfoVoListBean = questionList.get(index);
        // Titles are numbered from 1, so index 2 shows "3、" before the text; an empty title leaves
        // the view blank, with no number.
        mTvAppHomeTestingQuestionTitle.setText(TextUtils.isEmpty(questionInfoVoListBean.getQuestionTitle()) ? "" : (index + 1) + "、" + questionInfoVoListBean.getQuestionTitle());
        // Type 1 is labelled single choice and type 2 multiple choice; any other type keeps
        // whatever label was shown before.
        if (questionInfoVoListBean.getQuestionType() == 1) {
            mTvAppHomeTestingQuestionType.setText(getString(R.string.app_home_course_test_single_choice));
        } else if (questionInfoVoListBean.getQuestionType() == 2) {
            mTvAppHomeTestingQuestionType.setText(getString(R.string.app_home_course_test_multiple_choice));
        }
        // Next is enabled only when this question already has a chosen option, so going back to an
        // answered question keeps Next usable.
        updateNextButton(questionInfoVoListBean);
        tvAppHomeTestingPaperCurrentIndex.setText(String.valueOf(index + 1));
        tvAppHomeTestingPaperQuestionCount.setText("/ " + questionList.size());
        if (questionInfoVoListBean.getOptionInfoVoList() != null && !questionInfoVoListBean.getOptionInfoVoList().isEmpty()) {
            // The previous question's rows are removed before new ones are built; clearChoices
            // later walks these children by position, so each row must match its option in order.
            mLlAppHomeTestingChoiceContainer.removeAllViews();
            for (int i = 0; i < questionInfoVoListBean.getOptionInfoVoList().size(); i++) {
                HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean bean = questionInfoVoListBean.getOptionInfoVoList().get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_app_home_testing_paper_choice_layout, null);
                TextView tvAppHomeTestingChoice = view.findViewById(R.id.tv_app_home_testing_choice);
                // Adding 65 turns the option position into a capital letter: 0 gives 'A' and 3
                // gives 'D'.
                char position = (char) (i + 65);
                tvAppHomeTestingChoice.setText(TextUtils.isEmpty(bean.getOptionContent()) ? position + " " : position + " " + bean.getOptionContent());
                // Rows are coloured from the saved flag, so an answer given earlier shows again
                // when the user comes back to the question.
                if (bean.getIsChoose() == 1) {
                    // 选中
                    tvAppHomeTestingChoice.setTextColor(getResources().getColor(R.color.yiban_app_color_FFFFFF));
                    tvAppHomeTestingChoice.setBackgroundResource(R.drawable.app_home_testing_choice_select_bg);
                } else {
                    // 未选中
                    tvAppHomeTestingChoice.setTextColor(getResources().getColor(R.color.yiban_app_color_151515));
                    tvAppHomeTestingChoice.setBackgroundResource(R.drawable.app_home_testing_paper_choice_bg);
                }
                // Each row's listener captures its own option and text view, so a tap changes
                // exactly that option.
                view.setOnClickListener(view2 -> onOptionClick(questionInfoVoListBean, bean, tvAppHomeTestingChoice, view2));
                mLlAppHomeTestingChoiceContainer.addView(view);
            }
        }
        // Set after drawing, which covers the first call from initPaperViews, where the index was
        // still -1.
        currentIndex = index;
        updateBottomButtons(index);
    }

    private void onOptionClick(HomeTestingPaperEntity.QuestionInfoVoListBean questionInfoVoListBean, HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean bean, TextView tvAppHomeTestingChoice, View view2) {
        // validateSelection returns -1 to ignore the tap, 0 to unselect this option and 1 to
        // select it; for single choice it has already cleared the other options before returning
        // 1.
        int validate = validateSelection(questionInfoVoListBean, bean.getIsChoose());
        switch (validate) {
            case -1:
                break;
            case 0:
                // 取消点击效果
                tvAppHomeTestingChoice.setTextColor(getResources().getColor(R.color.yiban_app_color_151515));
                tvAppHomeTestingChoice.setBackgroundResource(R.drawable.app_home_testing_paper_choice_bg);
                tvAppHomeTestingChoice.setTextColor(0xFF151515);
                // 取消保存答案
                bean.setIsChoose(0);
                updateNextButton(questionInfoVoListBean);
                break;
            case 1:
                // 选中
                tvAppHomeTestingChoice.setTextColor(getResources().getColor(R.color.yiban_app_color_FFFFFF));
                tvAppHomeTestingChoice.setBackgroundResource(R.drawable.app_home_testing_choice_select_bg);
                tvAppHomeTestingChoice.setTextColor(0xFFFFFFFF);
                // 保存答案
                bean.setIsChoose(1);
                updateNextButton(questionInfoVoListBean);
                break;
        }
    }

    /**
     * 更新底部按钮
     *
     * @param i 当前位置
     */
    private void updateBottomButtons(int i) {
        // Both buttons, the Next label and its background are reset first, because the same views
        // serve every question and the last page changes them.
        tvAppHomeTestingPaperPre.setVisibility(View.VISIBLE);
        tvAppHomeTestingPaperNext.setVisibility(View.VISIBLE);
        tvAppHomeTestingPaperNext.setText(getString(R.string.app_home_course_test_next_topic));
        tvAppHomeTestingPaperNext.setBackgroundResource(R.drawable.app_custom_dialog_cancel_bg);
        // With a single question both branches apply: Previous is hidden and Next becomes submit.
        if (i == 0) {
            tvAppHomeTestingPaperPre.setVisibility(View.GONE);
        }
        // The last index gets the submit label that onBtnClick checks, along with white text and
        // its own background.
        if (i == questionList.size() - 1) {
            tvAppHomeTestingPaperNext.setText(getString(R.string.app_home_course_test_submit));
            tvAppHomeTestingPaperNext.setTextColor(getResources().getColor(R.color.yiban_app_color_FFFFFF));
            tvAppHomeTestingPaperNext.setBackgroundResource(R.drawable.app_support_btn_state);
        }
    }

    /**
     * Next starts disabled in a light colour and is enabled once any option of the question has
     * isChoose 1. Its text then turns white on the last question and dark grey elsewhere. A null
     * question or option list leaves the button as it was.
     */
    private void updateNextButton(HomeTestingPaperEntity.QuestionInfoVoListBean questionInfoVoListBean) {
        if (questionInfoVoListBean == null || questionInfoVoListBean.getOptionInfoVoList() == null) {
            return;
        }
        tvAppHomeTestingPaperNext.setTextColor(0xFFF8F8F8);
        tvAppHomeTestingPaperNext.setEnabled(false);
        for (HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean bean : questionInfoVoListBean.getOptionInfoVoList()) {
            if (bean.getIsChoose() == 1) {
                if (currentIndex == questionList.size() - 1) {
                    tvAppHomeTestingPaperNext.setTextColor(0xFFFFFFFF);
                } else {
                    tvAppHomeTestingPaperNext.setTextColor(0xFF575757);
                }
                tvAppHomeTestingPaperNext.setEnabled(true);
                break;
            }
        }
    }

    /**
     * @param beans 当前题目
     * @param i 被点击选项当前的选中状态
     * @return 1 选中  0 取消选中 -1操作非法
     */
    private int validateSelection(HomeTestingPaperEntity.QuestionInfoVoListBean beans, int i) {
        if (beans == null || beans.getOptionInfoVoList() == null) {
            return -1;
        }
        // The count is taken before the rules apply, so the multiple choice branch can refuse to
        // unselect the last remaining option.
        int selectedCount = 0;
        for (HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean bean : beans.getOptionInfoVoList()) {
            if (bean.getIsChoose() == 1) {
                selectedCount++;
            }
        }
        switch (beans.getQuestionType()) {
            case 1:
                //单选
                if (1 == i) {
                    return -1;
                }
                if (i == 0) {
                    clearChoices(beans);
                    return 1;
                }
                break;
            case 2:
                // 多选
                if (1 == i) {
                    // Multiple choice: with two options chosen, tapping one of them unselects it;
                    // with only one chosen the tap is ignored, so at least one answer stays once
                    // given.
                    if (selectedCount > 1) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                if (i == 0) {
                    return 1;
                }
                break;
            default:
                break;
        }
        // Unknown question types, and isChoose values other than 0 or 1, end here and the tap is
        // ignored.
        return -1;
    }

    /**
     * Resets every option flag of the question and repaints each row in the container as
     * unselected, which relies on the container showing this same question.
     */
    private void clearChoices(HomeTestingPaperEntity.QuestionInfoVoListBean beans) {
        if (beans.getOptionInfoVoList() != null) {
            for (HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean bean : beans.getOptionInfoVoList()) {
                bean.setIsChoose(0);
            }
        }
        for (int i = 0; i < mLlAppHomeTestingChoiceContainer.getChildCount(); i++) {
            View child = mLlAppHomeTestingChoiceContainer.getChildAt(i);
            TextView tvAppHomeTestingChoice = child.findViewById(R.id.tv_app_home_testing_choice);
            tvAppHomeTestingChoice.setBackgroundResource(R.drawable.app_home_testing_paper_choice_bg);
            tvAppHomeTestingChoice.setTextColor(0xFF151515);
        }
    }

    /**
     * 提交试卷
     */
    private void submitPaper() {
        // A null or empty list sends nothing.
        if (questionList == null || questionList.isEmpty()) {
            return;
        }

        ((HomeTestingPaperPresenter) presenter).commitPaper(buildPostEntity());
    }

    /**
     * Builds the request from the shared list, so it carries every question's current flags,
     * answered or not.
     */
    private HomeTestingChoicePostEntity buildPostEntity() {
        HomeTestingChoicePostEntity postEntity = new HomeTestingChoicePostEntity();
        postEntity.setBookId(bookId);
        postEntity.setCourseId(courseId);
        postEntity.setPaperId(paperId);
        // 20 and 4 are only starting capacities; the lists grow with the data.
        List<HomeTestingChoicePostEntity.QuestionDtoListBean> questionDtoList = new ArrayList<>(20);
        for (int i = 0; i < questionList.size(); i++) {
            HomeTestingPaperEntity.QuestionInfoVoListBean questionInfoVoListBean = questionList.get(i);
            HomeTestingChoicePostEntity.QuestionDtoListBean bean = new HomeTestingChoicePostEntity.QuestionDtoListBean();
            // Unlike the screen, the number prefix is always added here, so for the first question
            // a null title is sent as "1、null".
            bean.setQuestionTitle((i + 1) + "、" + questionInfoVoListBean.getQuestionTitle());
            bean.setQuestionTitleId(questionInfoVoListBean.getQuestionTitleId());
            List<HomeTestingChoicePostEntity.QuestionDtoListBean.QuestionOptionIdBean> questionOptionIdList = new ArrayList<>(4);
            for (int j = 0; j < questionInfoVoListBean.getOptionInfoVoList().size(); j++) {
                HomeTestingPaperEntity.QuestionInfoVoListBean.OptionInfoVoListBean child = questionInfoVoListBean.getOptionInfoVoList().get(j);
                HomeTestingChoicePostEntity.QuestionDtoListBean.QuestionOptionIdBean questionOptionIdBean = new HomeTestingChoicePostEntity.QuestionDtoListBean.QuestionOptionIdBean();
                questionOptionIdBean.setIsChoose(child.getIsChoose());
                // Option text is sent as letter, dot, content; for example, "B.text" for the
                // second option.
                questionOptionIdBean.setOptionContent((char) (j + 65) + "." + child.getOptionContent());
                questionOptionIdBean.setQuestionOptionId(child.getQuestionOptionId());
                questionOptionIdList.add(questionOptionIdBean);
            }
            bean.setQuestionOptionId(questionOptionIdList);
            questionDtoList.add(bean);
        }
        postEntity.setQuestionDtoList(questionDtoList);
        return postEntity;
    }

    public void onRequestStart(final ETestingApiAction action) {

    }

    public void onError(final ETestingApiAction action, final int errorCode, final String errorMsg, final Object tag, final int sequence) {
        switch (action) {

        }
    }

    public void onData(final ETestingApiAction action, final Object result, final int sequence) {
        switch (action) {
            case COMMIT_PAPER:
                // Only a COMMIT_PAPER answer that holds a HomeTestingResultEntity is acted on;
                // other actions and result types are ignored.
                if (result instanceof HomeTestingResultEntity) {
                    navigateToResult((HomeTestingResultEntity) result);
                    // finish() inside navigateToResult does not end this method, so the
                    // course_test_result event is still sent, with no payload.
                    EventManager.getInstance().dispatchEvent("course_test_result", (Object) null);
                }
                break;
            default:
                break;
        }
    }

    public void onComplete(final ETestingApiAction action) {

    }

    /**
     * Opens the result screen with the returned entity, then finishes this activity so it leaves
     * the back stack.
     */
    private void navigateToResult(HomeTestingResultEntity result) {
        Navigator.openTestingResult(this, result);
        finish();
    }

    public void attachPresenter(final IHomeTestingPaperPresenter presenter) {

    }

    protected HomeTestingPaperPresenter newPresenter() {
        // The presenter receives this activity twice: wrapped in a WeakReferenceContext and
        // directly as its view.
        return new HomeTestingPaperPresenter(new WeakReferenceContext(this), this);
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_commercial_course_testing);
    }

    @Override
    public void onBackPressed() {
        // The back key never leaves directly; it opens the same dialog as the title tap.
        showExitDialog();
    }

    private void showExitDialog() {
        // Confirm finishes the test without submitting, and the in-memory answers go with the
        // activity; cancel only dismisses the dialog, and tapping outside may also close it.
        DoubleBtnDialog.newInstance()
                .setMessage(getString(R.string.app_home_course_exit_test))
                .setConfirmText(getString(R.string.app_home_course_exit_now))
                .setCancelText(getString(R.string.app_home_course_continue_test))
                .setBtnClickListener(new DoubleBtnDialog.BtnClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }
}
