/*
 * One row of the partner list, typed to PartnerListBean.PartnerInfoBean. renderData fills the head
 * image, name, age, brief, wish and referrer texts and keeps the bean in partnerInfo. The click
 * listener, set once in findViews, reads that field at tap time, so a tap acts on the item last
 * rendered into this holder.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.welfare.PartnerListBean;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

public class WelfareStudyListHolder extends BaseRecyclerViewHolder<PartnerListBean.PartnerInfoBean> {
    ImageView headImageIv;
    TextView nameTv;
    TextView agesTv;
    TextView briefTv;
    TextView wishesDescTv;
    TextView helpThemTv;
    TextView reasonsTv;
    TextView refereesDescTv;
    private Context context;
    /**
     * Null until renderData first runs; the click handler checks for that.
     */
    private PartnerListBean.PartnerInfoBean partnerInfo;

    public WelfareStudyListHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void renderData(PartnerListBean.PartnerInfoBean data) {
        partnerInfo = data;
        // Glide loads the head image from the URL asynchronously into the ImageView.
        Glide.with(context).load(data.getPartnerHeadUrl()).into(headImageIv);
        nameTv.setText(data.getPartnerName());
        // Age is followed by the unit for years, so 12 becomes "12岁".
        agesTv.setText(data.getPartnerAge() + "岁");

        String partnerSchool = data.getPartnerSchool();
        String partnerClassPosition = data.getPartnerClassPosition();
        // School and class position are joined with no separator.
        String briefContent = partnerSchool + partnerClassPosition;
        briefTv.setText(briefContent);

        wishesDescTv.setText(data.getPartnerWishTitle());
        reasonsTv.setText(data.getPartnerWishDetail());
        refereesDescTv.setText(data.getReferrerTeacher());
    }

    @Override
    protected void findViews(View view) {
        headImageIv = view.findViewById(R.id.civ_welfare_student_head_portrait);
        nameTv = view.findViewById(R.id.tv_welfare_study_student_name);
        agesTv = view.findViewById(R.id.tv_welfare_study_student_ages);
        briefTv = view.findViewById(R.id.tv_welfare_study_student_brief);
        wishesDescTv = view.findViewById(R.id.tv_welfare_study_student_wishes_desc);
        helpThemTv = view.findViewById(R.id.tv_welfare_study_help_them);
        reasonsTv = view.findViewById(R.id.tv_welfare_study_referees_reasons);
        refereesDescTv = view.findViewById(R.id.tv_welfare_study_referees_desc);

        helpThemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first, then getIsMember2() == 1. Only a logged-in member with a
                // rendered item reaches Navigator.openStudySupport, which receives the partner and
                // wish ids plus -1 for the last two arguments. Missing data shows a toast meaning
                // the data is abnormal and cannot be shown for now.
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(context).getIsMember2() == 1) {
                        if (partnerInfo != null) {
                            Navigator.openStudySupport(context, partnerInfo.getPartnerId(), partnerInfo.getPartnerWishId(), -1, -1);
                        } else {
                            QCToast.show(context, "数据异常,暂无法展示", false);
                        }
                    } else {
                        DialogUtils.showMemberDialog(context);
                    }
                } else {
                    DialogUtils.navigate(context);
                }
            }
        });
    }
}
