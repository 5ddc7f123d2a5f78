/*
 * Fills one recycler row with a volunteer teacher's profile: avatar, name, sex, graduate school,
 * teaching place, school, grade, teaching period and recommendation reason. bindViews finds the
 * views once. bindData casts the item to PartnerTeacherInfoBean and writes each non-empty value
 * into its view, leaving the view as it was when a value is empty. Sex and the teaching period are
 * always written.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.PartnerTeacherInfoBean;

public class WelfarePartnerTeacherHolder extends BaseRecyclerHolder<Object> {

    private RoundImageView avatarView;

    private TextView nameView;

    private TextView sexView;

    private TextView graduatedSchoolView;

    private TextView teachingLocationView;

    private TextView teachingSchoolView;

    private TextView teachingGradeView;

    private TextView teachingTimeView;

    private TextView recommendedReasonView;

    @Override
    public void bindViews() {
        // The avatar is a RoundImageView, and Glide loads into it like any ImageView.
        avatarView = findView(R.id.riv_welfare_volunteer_teacher_portrait);
        nameView = findView(R.id.tv_welfare_volunteer_teacher_name);
        sexView = findView(R.id.tv_welfare_volunteer_teacher_sex);
        graduatedSchoolView = findView(R.id.tv_welfare_volunteer_graduated_school);
        teachingLocationView = findView(R.id.tv_welfare_volunteer_teaching_location);
        teachingSchoolView = findView(R.id.tv_welfare_volunteer_teaching_school);
        teachingGradeView = findView(R.id.tv_welfare_volunteer_teaching_grade);
        teachingTimeView = findView(R.id.tv_welfare_volunteer_teaching_time);
        recommendedReasonView = findView(R.id.tv_welfare_teacher_recommended_reason);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // A null item is skipped; an item of any other type throws ClassCastException at the cast.
        if (data == null) {
            return;
        }
        PartnerTeacherInfoBean teacherInfo = (PartnerTeacherInfoBean) data;

        // The avatar loads with the application context, and the cover placeholder shows until the
        // image arrives; an empty avatar URL leaves the previous image in place.
        if (!TextUtils.isEmpty(teacherInfo.getAvatar())) {
            Glide.with(AppApplication.getInstance())
                    .load(teacherInfo.getAvatar())
                    .placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(avatarView);
        }

        if (!TextUtils.isEmpty(teacherInfo.getName())) {
            nameView.setText(teacherInfo.getName());
        }

        // 性别需要处理（1.男 2.女 0.未知）
        String sex = "";
        // Codes other than 0, 1 or 2 leave sex empty, so the view is blanked.
        switch (teacherInfo.getSex()) {
            case 0:
                sex = AppApplication.getInstance().getString(R.string.app_welfare_partner_sex_unknown);
                break;
            case 1:
                sex = AppApplication.getInstance().getString(R.string.app_welfare_partner_sex_man);
                break;
            case 2:
                sex = AppApplication.getInstance().getString(R.string.app_welfare_partner_sex_woman);
                break;
        }
        sexView.setText(sex);

        if (!TextUtils.isEmpty(teacherInfo.getTeacherGraduateSchool())) {
            graduatedSchoolView.setText(teacherInfo.getTeacherGraduateSchool());
        }
        if (!TextUtils.isEmpty(teacherInfo.getTeachingAddress())) {
            teachingLocationView.setText(teacherInfo.getTeachingAddress());
        }
        if (!TextUtils.isEmpty(teacherInfo.getTeacherSchool())) {
            teachingSchoolView.setText(teacherInfo.getTeacherSchool());
        }
        if (!TextUtils.isEmpty(teacherInfo.getTeachingGrade())) {
            teachingGradeView.setText(teacherInfo.getTeachingGrade());
        }

        // The period is always written, even if either timestamp is 0; both are millisecond values
        // given to DateUtils.formatMillis.
        long start = teacherInfo.getTeachingStartTime();
        long end = teacherInfo.getTeachingEndTime();
        // Each end becomes year.month.day with four-digit year and two-digit month and day, and
        // the two are joined with a hyphen, giving "yyyy.MM.dd-yyyy.MM.dd".
        String time = DateUtils.formatMillis(start, "yyyy.MM.dd") + "-" + DateUtils.formatMillis(end, "yyyy.MM.dd");
        teachingTimeView.setText(time);

        // The recommendation reason comes from getTeacherWhy and is written only when non-empty.
        if (!TextUtils.isEmpty(teacherInfo.getTeacherWhy())) {
            recommendedReasonView.setText(teacherInfo.getTeacherWhy());
        }
    }

    @Override
    public int getLayoutId() {
        // All view ids used in bindViews must be present in this layout.
        return R.layout.app_activity_partner_wish_teacher_info;
    }
}
