/*
 * Renders one row of the assist team member list by casting the bound item to TeamMemberBean.
 * bindViews caches the row's views once, and bindData then fills them in for each item. bindData
 * sets the rank area, avatar, nickname and donated-credit text. Either a text rank or a rank icon
 * is shown, and the rank value decides which one.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

/**
 * Function :助力页面，团队成员列表子项
 */
public class WelfareAssistTeamListHolder extends BaseRecyclerHolder<Object> {
    private TextView rankText;
    private ImageView rankIcon;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView creditView;

    @Override
    public void bindViews() {
        rankText = findView(R.id.tv_welfare_assist_rank);
        rankIcon = findView(R.id.iv_welfare_assist_rank);
        avatarView = findView(R.id.iv_welfare_assist_member_avatar);
        nameView = findView(R.id.tv_welfare_assist_member_name);
        creditView = findView(R.id.tv_welfare_assist_member_credit);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // A null item leaves every view exactly as the previous bind left it.
        if (data == null) {
            return;
        }
        TeamMemberBean memberBean = (TeamMemberBean) data;

        // Each branch sets both rank views' visibility, so a recycled row never shows the text and
        // the icon together. Rank 0 and ranks above 3 use the text view, and ranks 1 to 3 use the
        // icon. The getVisibility checks only skip setVisibility calls that would change nothing.
        int rank = memberBean.getAssistRank();
        switch (rank) {
            case 0:
                if (rankText.getVisibility() != View.VISIBLE) {
                    rankText.setVisibility(View.VISIBLE);
                }
                if (rankIcon.getVisibility() != View.GONE) {
                    rankIcon.setVisibility(View.GONE);
                }
                break;
            case 1:
            case 2:
            case 3:
                if (rankIcon.getVisibility() != View.VISIBLE) {
                    rankIcon.setVisibility(View.VISIBLE);
                }
                if (rankText.getVisibility() != View.GONE) {
                    rankText.setVisibility(View.GONE);
                }
                break;
            default:
                if (rankText.getVisibility() != View.VISIBLE) {
                    rankText.setVisibility(View.VISIBLE);
                }
                if (rankIcon.getVisibility() != View.GONE) {
                    rankIcon.setVisibility(View.GONE);
                }
                break;
        }

        // Rank 0 shows "-". Ranks 1 to 3 each get their own drawable. Any other value, for example
        // 7 or a negative number, is written out as digits.
        if (rank == 0) {
            rankText.setText("-");
        } else if (rank == 1) {
            rankIcon.setImageResource(R.drawable.app_welfare_assist_rank_first);
        } else if (rank == 2) {
            rankIcon.setImageResource(R.drawable.app_welfare_assist_rank_second);
        } else if (rank == 3) {
            rankIcon.setImageResource(R.drawable.app_welfare_assist_rank_third);
        } else {
            rankText.setText(String.valueOf(rank));
        }

        // The avatar is loaded only for a non-empty URL, and the placeholder shows while it loads.
        // Loading goes through the application context, so the request is not tied to any
        // activity's lifecycle.
        String avatar = memberBean.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(AppApplication.getApp())
                    .load(avatar)
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(avatarView);
        }

        String name = memberBean.getNickName();
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        // The credit is wrapped in fixed text, so 15 becomes "助力15学分".
        int credit = memberBean.getTotalDonatedCredit();
        String creditString = "助力" + credit + "学分";
        creditView.setText(creditString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_welfare_assist_team_item;
    }
}
