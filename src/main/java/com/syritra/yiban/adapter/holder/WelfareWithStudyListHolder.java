/*
 * Binds one supported-student item to a list row. findViews looks up the row's child views and
 * attaches a click listener, and renderData fills those views from a
 * SupportedListBean.SupportedInfoBean on each bind. renderData loads the head image through Glide,
 * writes the text fields, switches between a finished and an unfinished donation state based on
 * the remaining credit, and sets a percentage progress bar. The listener reads the partnerInfo
 * field that renderData last stored, and both methods use the context passed to the constructor.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.SupportedListBean;
import com.syritra.yiban.utils.Navigator;

public class WelfareWithStudyListHolder extends BaseRecyclerViewHolder<SupportedListBean.SupportedInfoBean> {

    ImageView headImage;

    TextView nameText;

    TextView agesText;

    TextView briefText;

    TextView wishesDescText;

    TextView reasonsText;

    TextView referrerDescText;

    ProgressBar donateProgress;

    TextView stillNeedText;

    TextView donatedText;

    TextView donatedDoneText;

    private Context context;
    /**
     * Kept from the last bind so the click listener, created once in findViews, always acts on the
     * item currently shown.
     */
    private SupportedListBean.SupportedInfoBean partnerInfo;

    public WelfareWithStudyListHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void renderData(SupportedListBean.SupportedInfoBean partnerInfo) {
        this.partnerInfo = partnerInfo;
        Glide.with(context)
                .load(partnerInfo.getPartnerHeadUrl())
                .into(headImage);
        nameText.setText(partnerInfo.getPartnerName());
        agesText.setText(String.valueOf(partnerInfo.getPartnerAge()) + "\u5c81");
        // The two parts are joined with no separator, and a null part appears as the text null.
        String classDesc = partnerInfo.getPartnerSchool() + partnerInfo.getPartnerClassPosition();
        briefText.setText(classDesc);
        wishesDescText.setText(partnerInfo.getPartnerWishTitle());
        reasonsText.setText(partnerInfo.getPartnerWishDetail());
        referrerDescText.setText(partnerInfo.getReferrerTeacher());
        int total = partnerInfo.getTargetCredit();
        int myDonate = partnerInfo.getMyDonateCredit();
        int needDonate = partnerInfo.getNeedCredit();
        // Zero or negative need counts as finished. Each branch sets the visibility of both
        // donation labels, because a recycled row may still hold the other state.
        if (needDonate <= 0){
            stillNeedText.setText(context.getString(R.string.app_welfare_study_supported_done));
            stillNeedText.setTextColor(Color.parseColor("#9C9C9C"));
            donatedDoneText.setVisibility(View.VISIBLE);
            donatedText.setVisibility(View.GONE);
            donatedDoneText.setText("\u6211\u5df2\u6350\u8d60" + myDonate + "\u5b66\u5206");
        }else {
            stillNeedText.setText("\u8fd8\u9700\u6350\u8d60" + needDonate + "\u5b66\u5206");
            donatedDoneText.setVisibility(View.GONE);
            donatedText.setVisibility(View.VISIBLE);
            donatedText.setText("\u6211\u5df2\u6350\u8d60" + myDonate + "\u5b66\u5206\uff0c\u7ee7\u7eed\u4e3aTA\u52a9\u529b");
        }
        // The float cast applies before the division, so the ratio isn't truncated. For example, a
        // target of 500 with 120 still needed gives 380 / 500 * 100 = 76. A target of 0 makes the
        // result non-finite.
        float progress = (float) (total - needDonate) / total * 100;
        // keep a small but visible progress once anything has been donated
        if (progress > 0 && progress < 2) {
            // For example, 3 of 500 credits gives 0.6, which is raised to 2, while exactly 0 stays
            // 0.
            progress = 2;
        }
        // The cast truncates, so 76.9 shows as 76.
        donateProgress.setProgress((int) progress);
    }

    @Override
    protected void findViews(View itemView) {
        headImage = itemView.findViewById(R.id.civ_welfare_help_student_head_portrait);
        nameText = itemView.findViewById(R.id.tv_welfare_with_study_student_name);
        agesText = itemView.findViewById(R.id.tv_welfare_with_study_student_ages);
        briefText = itemView.findViewById(R.id.tv_welfare_with_study_student_brief);
        wishesDescText = itemView.findViewById(R.id.tv_welfare_with_study_student_wishes_desc);
        reasonsText = itemView.findViewById(R.id.tv_welfare_with_study_referees_reasons);
        referrerDescText = itemView.findViewById(R.id.tv_welfare_with_study_referees_desc);
        donateProgress = itemView.findViewById(R.id.pb_welfare_support_study_donate_progress);
        stillNeedText = itemView.findViewById(R.id.tv_welfare_support_study_still_need);
        donatedDoneText = itemView.findViewById(R.id.tv_welfare_with_study_donated_done);
        donatedText = itemView.findViewById(R.id.tv_welfare_with_study_donated);
        // Only the unfinished-state label is clickable, and it is hidden once nothing more is
        // needed.
        donatedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openStudySupport(context,partnerInfo.getPartnerId(),partnerInfo.getPartnerWishId(), -1, -1);
            }
        });
    }
}
