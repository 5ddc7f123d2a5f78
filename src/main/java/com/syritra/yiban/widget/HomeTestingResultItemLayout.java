/*
 * Item layout for one question in the home test-result detail, filled from a
 * QuestionExplainVoListBean. ButterKnife fills the view fields in onFinishInflate, so setData
 * needs a finished inflation and a non-null bean. setData shows the title, joins the chosen option
 * texts and then the correct option texts into newline-separated strings, and picks a right or
 * wrong icon. It also shows the explanation and hides the content block when the answer was right.
 * Everything depends on getIsTrue() being 1 for a correct answer.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;

/**
 * ClassName：HomeTestingResultItemLayout
 * 膨胀详细错题的布局 控件
 */

public class HomeTestingResultItemLayout extends ConstraintLayout {

    @BindView(R.id.tv_app_home_testing_choice_title)
    TextView tvAppHomeTestingChoiceTitle;
    @BindView(R.id.tv_app_home_testing_choice_selected_pre)
    TextView tvAppHomeTestingChoiceSelectedPre;
    @BindView(R.id.tv_app_home_testing_choice_selected)
    TextView tvAppHomeTestingChoiceSelected;
    @BindView(R.id.tv_app_home_testing_right)
    TextView tvAppHomeTestingRight;
    @BindView(R.id.tv_app_home_testing_choice_analyze)
    TextView tvAppHomeTestingChoiceAnalyze;
    @BindView(R.id.iv_app_home_testing_result_item_correct)
    ImageView mIvAppHomeTestingResultItemCorrect;
    /**
     * The block holding the answer details. setData hides it for correct answers and shows it
     * otherwise.
     */
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;

    public HomeTestingResultItemLayout(Context context) {
        this(context, null);
    }

    public HomeTestingResultItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTestingResultItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are bound only after the XML children are inflated; before this the fields are null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        // Bind views if have
        ButterKnife.bind(this);
    }

    /**
     * The bean is dereferenced straight away, so it must not be null. Lists that are null, and an
     * empty explanation, leave the matching view's earlier text in place.
     */
    public void setData(HomeTestingResultEntity.QuestionExplainVoListBean questionExplainVoListBean) {
        // An empty or null title is shown as an empty string.
        tvAppHomeTestingChoiceTitle.setText(TextUtils.isEmpty(questionExplainVoListBean.getQuestionTitle()) ? "" : questionExplainVoListBean.getQuestionTitle());

        StringBuilder sb = new StringBuilder();
        // Each option's text is followed by a newline, so options with content "A" and "B" build
        // "A\nB\n".
        if (questionExplainVoListBean.getSelfOptionInfoVoList() != null) {
            for (HomeTestingResultEntity.QuestionExplainVoListBean.SelfOptionInfoVoListBean option : questionExplainVoListBean.getSelfOptionInfoVoList()) {
                sb.append(option.getOptionContent());
                sb.append("\n");
            }
            // drop the trailing line break
            if (sb.length() > 0) {
                // Deleting the last character turns "A\nB\n" into "A\nB". An empty list leaves an
                // empty string, which clears the view.
                sb.delete(sb.length() - 1, sb.length());
            }
            tvAppHomeTestingChoiceSelected.setText(sb);
        }

        // Only the exact value 1 counts as correct, and any other value shows the fail icon.
        mIvAppHomeTestingResultItemCorrect.setImageResource(questionExplainVoListBean.getIsTrue() == 1 ? R.drawable.app_home_testing_result_item_correct : R.drawable.app_home_testing_result_item_fail);

        // A new builder, so the correct options are not appended after the chosen ones.
        sb = new StringBuilder();
        if (questionExplainVoListBean.getRightOptionInfoVoList() != null) {
            for (HomeTestingResultEntity.QuestionExplainVoListBean.RightOptionInfoVoListBean option : questionExplainVoListBean.getRightOptionInfoVoList()) {
                sb.append(option.getOptionContent());
                sb.append("\n");
            }
            // drop the trailing line break
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            tvAppHomeTestingRight.setText(sb);
        }

        if (!TextUtils.isEmpty(questionExplainVoListBean.getQuestionExplain())) {
            // The fixed Chinese label is put in front of the explanation text.
            tvAppHomeTestingChoiceAnalyze.setText("答案解析：" + questionExplainVoListBean.getQuestionExplain());
        }

        // A correct answer collapses the detail block with GONE, so it takes no space. A wrong one
        // shows it.
        if (questionExplainVoListBean.getIsTrue() == 1) {
            mClContent.setVisibility(GONE);
        } else {
            mClContent.setVisibility(VISIBLE);
        }
    }
}
