/*
 * Renders one member row of a support team ranking: rank, avatar, nickname with a grade badge, and
 * the member's assist count and donated credit formatted through a string resource. findViews
 * caches the four views; renderData fills them from a TeamMemberBean using the context given to
 * the constructor.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

public class WelfareAssistTeamItemHolder extends BaseRecyclerViewHolder {
    private Context context;

    private TextView rankText;
    private RoundImageView avatar;
    private TextView nickNameText;
    private TextView donatedText;

    public WelfareAssistTeamItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void findViews(View view) {
        rankText = (TextView) view.findViewById(R.id.tv_welfare_assist_member_rank);
        avatar = (RoundImageView) view.findViewById(R.id.iv_welfare_assist_member_avatar);
        nickNameText = (TextView) view.findViewById(R.id.tv_welfare_assist_member_nick_name);
        donatedText = (TextView) view.findViewById(R.id.tv_welfare_assist_member_donated);
    }

    @Override
    protected void renderData(Object data) {
        if (data == null) return;
        TeamMemberBean memberBean = (TeamMemberBean) data;

        // A rank of 0 shows "-", and any other value is printed as it is, e.g. 3 shows "3".
        if (memberBean.getAssistRank() != 0)
            rankText.setText(String.valueOf(memberBean.getAssistRank()));
        else rankText.setText("-");

        // An empty avatar URL leaves the image as it is; the nickname is likewise set only when it
        // is non-empty.
        if (!TextUtils.isEmpty(memberBean.getAvatar())) {
            Glide.with(context)
                    .load(memberBean.getAvatar())  .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(avatar);
        }

        if (!TextUtils.isEmpty(memberBean.getNickname()))
            nickNameText.setText(memberBean.getNickname());

        // Grades 1, 2 and 3 map to the copper, silver and gold badges. Other grades set null,
        // which clears any badge left on a reused row.
        Drawable drawableRight = null;
        switch (memberBean.getGrade()) {
            case 1:
                drawableRight = context.getResources().getDrawable(R.drawable.app_assist_team_copper_diamond);
                break;
            case 2:
                drawableRight = context.getResources().getDrawable(R.drawable.app_assist_team_silver_diamond);
                break;
            case 3:
                drawableRight = context.getResources().getDrawable(R.drawable.app_assist_team_gold_diamond);
                break;
            default:
                break;
        }
        nickNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        nickNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context,4f));

        // The string resource receives the assist count first and the total donated credit second.
        String myAssistTitle = context.getString(R.string.app_welfare_assist_team_donated, memberBean.getAssistNum(), memberBean.getTotalDonatedCredit());
        donatedText.setText(myAssistTitle);
    }
}
