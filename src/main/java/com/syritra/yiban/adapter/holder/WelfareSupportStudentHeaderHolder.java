/*
 * Header row of a supported student's page. bindView stores the root and finds six text views.
 * bindData renders an AssistForHimInfoBean into name, sex, age, birthplace, school and class
 * position, then tags the root view with the bean.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.WithSupportListBean;

public class WelfareSupportStudentHeaderHolder extends BaseRecyclerViewHolder {
    TextView nameTv;
    TextView sexTv;
    TextView agesTv;
    TextView locationTv;
    TextView schoolTv;
    TextView identityTv;
    public View rootView;
    private Context context;

    public WelfareSupportStudentHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        findViews(rootView);
    }

    @Override
    public void bindData(Object data, int position) {
        renderData(data);
        rootView.setTag(data);
    }

    @Override
    protected void renderData(Object data) {
        // The cast throws ClassCastException for any other item type.
        WithSupportListBean.AssistForHimInfoBean infoBean = (WithSupportListBean.AssistForHimInfoBean) data;

        nameTv.setText(infoBean.getPartnerName());
        int partnerSex = infoBean.getPartnerSex();
        // Sex codes map 0 to the text for unknown, 1 to male and 2 to female; any other code
        // leaves the view's current text in place.
        switch (partnerSex) {
            case 0:
                sexTv.setText("未知");
                break;
            case 1:
                sexTv.setText("男");
                break;
            case 2:
                sexTv.setText("女");
                break;
        }
        // Age is followed by the unit for years, so 9 becomes "9岁".
        agesTv.setText(infoBean.getPartnerAge() + "岁");
        locationTv.setText(infoBean.getPartnerBirthplace());
        schoolTv.setText(infoBean.getPartnerSchool());
        identityTv.setText(infoBean.getPartnerClassPosition());
    }

    @Override
    protected void findViews(View view) {
        nameTv = view.findViewById(R.id.tv_welfare_help_student_name);
        sexTv = view.findViewById(R.id.tv_welfare_help_student_sex);
        agesTv = view.findViewById(R.id.tv_welfare_help_student_ages);
        locationTv = view.findViewById(R.id.tv_welfare_help_student_location);
        schoolTv = view.findViewById(R.id.tv_welfare_help_student_school);
        identityTv = view.findViewById(R.id.tv_welfare_help_student_identity);
    }
}
