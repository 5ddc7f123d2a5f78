/*
 * Fills the header of a support team screen. It first shows the team totals for members, wishes
 * and donated credit. It then shows the captain entry's rank, avatar, nickname with a grade badge,
 * and assist totals, and finally decides whether the team hint is visible. bindView stores the
 * root view and looks up the child views; bindData renders and then tags the root view with the
 * bound data.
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
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

/**
 * @描述 助力团队头部 Holder
 */
public class WelfareAssistTeamHeaderHolder extends BaseRecyclerViewHolder {

    private Context context;

    private TextView partnerCountText; //参与伙伴数量
    private TextView wishCountText; //助力心愿数量
    private TextView creditCountText; //捐赠学分
    private TextView mineRankText; //我的排名
    private RoundImageView mineAvatar; //我的头像
    private TextView mineNickName; //我的昵称
    private TextView mineDonatedCredit; //我的助力
    private TextView teamHintView; //团队提示

    public View rootView;
    /**
     * A bean whose title equals this string keeps the hint hidden for a partner type team.
     */
    private final String myTeamTitle = "我的团队";

    /**
     * Team type codes compared with the bean's haveTeamType in renderData: 2 for a partner team, 3
     * for a captain team.
     */
    private int partnerTeamType = 2;
    private int captainTeamType = 3;


    /**
     * Must run before bindData, which calls setTag on the rootView stored here.
     */
    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        findViews(rootView);
    }

    public WelfareAssistTeamHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void findViews(View view) {
        partnerCountText = (TextView) view.findViewById(R.id.tv_welfare_assist_partner_count);
        wishCountText = (TextView) view.findViewById(R.id.tv_welfare_assist_wish_count);
        creditCountText = (TextView) view.findViewById(R.id.tv_welfare_assist_credit_count);
        mineRankText = (TextView) view.findViewById(R.id.tv_welfare_assist_mine_rank);
        mineAvatar = (RoundImageView) view.findViewById(R.id.iv_welfare_assist_mine_avatar);
        mineNickName = (TextView) view.findViewById(R.id.tv_welfare_assist_mine_nick_name);
        mineDonatedCredit = (TextView) view.findViewById(R.id.tv_welfare_assist_mine_donated_credit);
        teamHintView = (TextView) view.findViewById(R.id.tv_app_welfare_team_hint);
    }

    @Override
    protected void renderData(Object data) {
        if (data == null) return;
        AssistTeamInfoBean bean = (AssistTeamInfoBean) data;
        // The totals are always rendered, e.g. 12 members show "12人", 5 wishes "5个" and 300
        // credits "300分".
        String memberCount = bean.getTeamMemberNum() + "人";
        partnerCountText.setText(memberCount);
        String wishCount = bean.getTeamWishNum() + "个";
        wishCountText.setText(wishCount);
        String donateCredit = bean.getDonatedCredit() + "分";
        creditCountText.setText(donateCredit);

        TeamMemberBean memberBean = bean.getAssistTeamCaptain();
        // Without a captain entry the method stops here, leaving the rank, avatar, nickname, badge
        // and hint as they were.
        if (memberBean == null) return;

        // A rank of 0 is shown as "-"; any other rank is printed as a number.
        if (memberBean.getAssistRank() == 0)
            mineRankText.setText("-");
        else mineRankText.setText(String.valueOf(memberBean.getAssistRank()));

        // An empty avatar URL skips the load, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(memberBean.getAvatar())) {
            Glide.with(context)
                    .load(memberBean.getAvatar())  .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(mineAvatar);
        }

        if (!TextUtils.isEmpty(memberBean.getNickName()))
            mineNickName.setText(memberBean.getNickName());

        // Grades 1 to 3 pick the copper, silver or gold badge drawable. Any other grade passes
        // null, which removes a badge left from a previous bind.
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
        mineNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        // The 4dp gap between the nickname and the badge is converted to pixels for the current
        // display.
        mineNickName.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4f));

        String myAssistTitle = context.getString(R.string.app_welfare_assist_team_donated, memberBean.getAssistNum(), memberBean.getTotalDonatedCredit());
        mineDonatedCredit.setText(myAssistTitle);

        // A type 2 team shows the hint unless the title is exactly "我的团队"; a type 3 team always
        // shows it. No branch here hides the hint, so once shown it stays visible.
        if (bean.getHaveTeamType() == partnerTeamType) {
            if (!myTeamTitle.equals(bean.getTitle())) {
                teamHintView.setVisibility(View.VISIBLE);
            }
        } else if (bean.getHaveTeamType() == captainTeamType) {
            teamHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(Object data, int position) {
        renderData(data);
        // After rendering, the root view carries the bound bean as its tag.
        rootView.setTag(data);
    }
}
