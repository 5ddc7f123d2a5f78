/*
 * Shows a volunteer teacher's profile, read from the "with_support" argument. onCreate stores the
 * argument bean. Once the view has been created, onViewCreated calls bindTeacherInfo, which loads
 * the portrait with Glide and fills the text fields from the bean's assist info. initData and the
 * presenter callbacks do nothing, so the argument is the only data source.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.WithSupportListBean;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.view.IWelfareIndexView;

public class WelfareVolunteerTeacherFragment extends HomeLazyLoadFragment<WelfareIndexPresent, EWelfareApiAction>
        implements IWelfareIndexView {

    private WithSupportListBean supportInfo;

    @BindView(R.id.riv_welfare_volunteer_teacher_portrait)
    RoundImageView mHeaderPortraitRiv;
    @BindView(R.id.tv_welfare_volunteer_teacher_name)
    TextView mTeacherNameTv;
    @BindView(R.id.tv_welfare_volunteer_teacher_ages)
    TextView mTeacherSexTv;
    @BindView(R.id.tv_welfare_volunteer_graduated_school)
    TextView mGraduatedSchoolTv;
    @BindView(R.id.tv_welfare_volunteer_teaching_school)
    TextView mTeachSchoolTv;
    @BindView(R.id.tv_welfare_volunteer_teaching_grade)
    TextView mTeachGradeTv;
    @BindView(R.id.tv_welfare_volunteer_teaching_location)
    TextView mTeachLocationTv;
    @BindView(R.id.tv_welfare_volunteer_teaching_time)
    TextView mTeachTimeTv;
    @BindView(R.id.tv_welfare_teacher_recommended_reason)
    TextView mRecommendReasonTv;

    /**
     * Every field comes from the assist info inside supportInfo, which onCreate must already have
     * set.
     */
    private void bindTeacherInfo() {
        WithSupportListBean.AssistForHimInfoBean info = supportInfo.getAssistForHimInfoVo();
        Glide.with(getActivity()).load(info.getTeacherHeadUrl())
                .into(mHeaderPortraitRiv);
        mTeacherNameTv.setText(info.getTeacherName());
        // Sex codes 0, 1 and 2 each get their own label; any other value leaves the view's text as
        // the layout set it.
        int sex = info.getTeacherSex();
        switch (sex) {
            case 0:
                mTeacherSexTv.setText("未知");
                break;
            case 1:
                mTeacherSexTv.setText("男");
                break;
            case 2:
                mTeacherSexTv.setText("女");
                break;
        }
        mGraduatedSchoolTv.setText(info.getTeacherGraduateSchool());
        mTeachLocationTv.setText(info.getTeachingAdd());
        mTeachSchoolTv.setText(info.getTeacherSchool());
        mTeachGradeTv.setText(info.getTeachingGradel());
        String startTime = info.getTeachingStartTime();
        String endTime = info.getTeachingEndTime();
        // Both times are converted from the pattern "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", which
        // drops the clock time, and are joined with a hyphen to show the start and end of the
        // teaching period.
        String teachTime = DateUtils.convertDateFormat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-"
                + DateUtils.convertDateFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        mTeachTimeTv.setText(teachTime);
        mRecommendReasonTv.setText(info.getTeacherWhy());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_volunteer_teacher_info;
    }

    @Override
    protected void initData(Bundle radio) {

    }

    @Override
    public void onError(EWelfareApiAction action, int code, String msg, Object result,
            int eventId) {

    }

    @Override
    public void onData(EWelfareApiAction action, Object obj, int eventId) {

    }

    @Override
    public void attachPresenter(WelfareIndexPresent present) {

    }

    public void onUserVisible(boolean isVisible) {

    }

    @Override
    public void loadData() {

    }

    protected WelfareIndexPresent createHomePresenter() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read here, before the view exists, so it is ready when onViewCreated fills
        // the fields.
        supportInfo = (WithSupportListBean) getArguments().getSerializable("with_support");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are filled once per view creation. They are filled here, not in initData, so
        // they are filled again whenever the view is re-created.
        bindTeacherInfo();
    }

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
