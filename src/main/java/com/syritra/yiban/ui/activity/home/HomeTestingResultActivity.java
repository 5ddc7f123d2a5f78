/*
 * Shows a finished test's transcript: a header with stars, grade title, score and question counts
 * above a list of per-question explanations. onCreate reads a serialized HomeTestingResultEntity
 * from the intent. initResultViews then builds a SimpleRecyclerAdapter over the entity's
 * explanation list and adds the header made by buildHeaderView. The presenter's view callbacks do
 * nothing here.
 */
package com.syritra.yiban.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.holder.HomeTestingResultHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.syritra.yiban.present.home.HomeTestingResultPresenter;
import com.syritra.yiban.present.home.IHomeTestingResultPresenter;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.home.IHomeTestingResultView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class HomeTestingResultActivity extends BaseActivity implements IHomeTestingResultView {

    @BindView(R.id.vrv_app_home_testing_result)
    VerRecyclerView mVrvAppHomeTestingResult;

    /**
     * Stays null when the entity has no explanation list, and then the recycler gets no adapter.
     */
    private SimpleRecyclerAdapter adapter;

    private HomeTestingResultEntity resultEntity;

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_commercial_course_testing_transcript);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_testing_result_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initResultViews();
    }

    private void readIntentExtras() {
        // The result arrives as a Serializable under "resultData" inside the "bundleExtra" bundle.
        Bundle bundle = getIntent().getBundleExtra("bundleExtra");
        resultEntity = (HomeTestingResultEntity) bundle.getSerializable("resultData");
    }

    private void initResultViews() {
        // The title view acts as a back control and closes the transcript.
        getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a result only the title click is wired up, and the list stays empty.
        if (resultEntity == null) return;
        if (resultEntity.getQuestionExplainVoList() != null){
            adapter = new SimpleRecyclerAdapter<>(resultEntity.getQuestionExplainVoList(),HomeTestingResultHolder.class);
        }
        // The header is added only together with an adapter, so a missing explanation list also
        // hides the score header.
        if (adapter != null) {
            adapter.addHeaderView(buildHeaderView(resultEntity));
            mVrvAppHomeTestingResult.setAdapter(adapter);
        }
    }

    private View buildHeaderView(HomeTestingResultEntity entity) {
        // Inflated with no parent, so the header root's layout_ attributes are not applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.app_home_testing_result_header_layout,null);
        ImageView ivOne = (ImageView) headerView.findViewById(R.id.iv_app_home_testing_result_one);
        ImageView ivTwo = (ImageView) headerView.findViewById(R.id.iv_app_home_testing_result_two);
        ImageView ivThree = (ImageView) headerView.findViewById(R.id.iv_app_home_testing_result_three);
        TextView tvHint = (TextView) headerView.findViewById(R.id.tv_app_home_testing_result_hint);
        TextView tvScoreGet = (TextView) headerView.findViewById(R.id.tv_app_home_testing_result_score_get);
        TextView tvScoreCount = (TextView) headerView.findViewById(R.id.tv_app_home_testing_result_score_count);
        TextView tvNumGet = (TextView) headerView.findViewById(R.id.tv_app_home_testing_result_num_get);
        TextView tvNumCount = (TextView) headerView.findViewById(R.id.tv_app_home_testing_result_num_count);

        // The cases fall through, filling the stars from the top down: 3 colors all three, 2
        // colors two and one, 1 colors only one, and 0 or any other value leaves the layout's
        // default images.
        switch (entity.getStar()){
            case 3:
                ivThree.setImageResource(R.drawable.app_home_testing_result_start_yellow);
            case 2:
                ivTwo.setImageResource(R.drawable.app_home_testing_result_start_yellow);
            case 1:
                ivOne.setImageResource(R.drawable.app_home_testing_result_start_yellow);
                break;
        }
        tvHint.setText(TextUtils.isEmpty(entity.getGradeTitle()) ? "" : entity.getGradeTitle());
        tvScoreGet.setText(String.valueOf(entity.getSelfQuestionGrade()));
        // Shown beside the earned value, for example "85" next to "/100".
        tvScoreCount.setText("/" + entity.getCountQuestionGrade());
        tvNumGet.setText(String.valueOf(entity.getSelfQuestionNum()));
        // Same pattern for counts, for example "8" next to "/10".
        tvNumCount.setText("/" + entity.getCountQuestionNum());

        return headerView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public void onRequestStart(ETestingApiAction action) {
    }

    public void onData(ETestingApiAction action, Object data, int extra) {
    }

    public void onError(ETestingApiAction action, int responseCode, String error, Object failTag, int extra) {
    }

    public void onComplete(ETestingApiAction action) {
    }

    @Override
    public void attachPresenter(IHomeTestingResultPresenter presenter) {
        onPresenterAttached(presenter);
    }

    public void onPresenterAttached(IHomeTestingResultPresenter presenter) {
    }

    protected HomeTestingResultPresenter newPresenter() {
        // Builds the presenter around a weak reference to this activity, with the activity itself
        // as its view.
        return new HomeTestingResultPresenter(new WeakReferenceContext(this), this);
    }
}
