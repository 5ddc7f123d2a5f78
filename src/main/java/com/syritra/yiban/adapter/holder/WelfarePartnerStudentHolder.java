/*
 * Fills one recycler row with a partner student's details. bindViews looks up the row's views
 * once. bindData then casts the item to PartnerStudentInfoBean and copies name, sex, age, address,
 * school, identity and the request statement into those views. Text and image fields are set only
 * when the bean value is non-empty, so an empty value leaves whatever the view already showed,
 * while sex and age are always written.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.welfare.PartnerStudentInfoBean;

public class WelfarePartnerStudentHolder extends BaseRecyclerHolder<Object> {

    private TextView nameView;

    private TextView sexView;

    private TextView ageView;

    private TextView locationView;

    private TextView schoolView;

    private TextView identityView;

    private ImageView statementImageView;

    private TextView statementTextView;

    @Override
    public void bindViews() {
        // Every id must exist in the layout from getLayoutId, because findView returns null for an
        // id it cannot find.
        nameView = findView(R.id.tv_welfare_help_student_name);
        sexView = findView(R.id.tv_welfare_help_student_sex);
        ageView = findView(R.id.tv_welfare_help_student_ages);
        locationView = findView(R.id.tv_welfare_help_student_location);
        schoolView = findView(R.id.tv_welfare_help_student_school);
        identityView = findView(R.id.tv_welfare_help_student_identity);
        statementImageView = findView(R.id.iv_welfare_student_apply_statement);
        statementTextView = findView(R.id.tv_welfare_student_apply_statement);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // A null item leaves the row unchanged; an item of any other type than
        // PartnerStudentInfoBean throws ClassCastException at the cast below.
        if (data == null) {
            return;
        }
        PartnerStudentInfoBean partnerStudentInfo = (PartnerStudentInfoBean) data;
        if (!TextUtils.isEmpty(partnerStudentInfo.getName())) {
            nameView.setText(partnerStudentInfo.getName());
        }

        // 性别需要处理（1.男 2.女 0.未知）
        String sex = "";
        // A code other than 0, 1 or 2 keeps the empty string, so sexView is cleared rather than
        // left with older text.
        switch (partnerStudentInfo.getSex()) {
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
        // Age is always written as its number, so an age of 0 shows as "0".
        ageView.setText(String.valueOf(partnerStudentInfo.getAge()));
        if (!TextUtils.isEmpty(partnerStudentInfo.getAddress())) {
            locationView.setText(partnerStudentInfo.getAddress());
        }

        if (!TextUtils.isEmpty(partnerStudentInfo.getSchool())) {
            schoolView.setText(partnerStudentInfo.getSchool());
        }
        if (!TextUtils.isEmpty(partnerStudentInfo.getIdentity())) {
            identityView.setText(partnerStudentInfo.getIdentity());
        }

        // Glide is given the application context and shows the placeholder until the statement
        // image loads; with no image URL the view keeps its previous image.
        if (!TextUtils.isEmpty(partnerStudentInfo.getRequisitionImg())) {
            Glide.with(AppApplication.getInstance())
                    .load(partnerStudentInfo.getRequisitionImg())
                    .placeholder(R.drawable.app_express_info_placeholder)
                    .into(statementImageView);
        }
        if (!TextUtils.isEmpty(partnerStudentInfo.getRequisitionText())) {
            statementTextView.setText(partnerStudentInfo.getRequisitionText());
        }
    }

    @Override
    public int getLayoutId() {
        // The layout whose ids bindViews looks up; the holder only works with a layout that
        // contains all of them.
        return R.layout.app_activity_partner_wish_student_info;
    }
}
