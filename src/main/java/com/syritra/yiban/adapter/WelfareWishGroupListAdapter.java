/*
 * Renders wish groups in a grouped RecyclerView: each TeamWishesGroupBean becomes a header showing
 * its title, followed by one child row per PartnerInfoListBean, with no footer. The grouped base
 * adapter asks for counts and layouts per group, then calls the bind methods. Child binding fills
 * the partner's avatar, wish line and detail, a donation progress bar, credit and day counts, and
 * a support team block with its captain and members. Each child bind sets every view it touches,
 * including visibility, so recycled rows never keep another partner's content.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.entity.welfare.SupportTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.entity.welfare.TeamWishesGroupBean;
import com.syritra.yiban.widget.WelfareSupportTeamView;

import java.util.List;

public class WelfareWishGroupListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference. getGroupCount accepts null, but the other methods index it directly and
     * need it non-null.
     */
    private List<TeamWishesGroupBean> groups;

    public WelfareWishGroupListAdapter(Context context, List<TeamWishesGroupBean> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero child rows.
        List<PartnerInfoListBean> children = groups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header; hasFooter is false for all groups, so the footer layout and
        // footer bind have nothing to render.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.app_fragment_welfare_group_wish_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.app_fragment_with_study_team_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TeamWishesGroupBean group = groups.get(groupPosition);
        // A null group, or below an empty title, leaves the recycled header text unchanged.
        if (group == null) {
            return;
        }

        if (!TextUtils.isEmpty(group.getHeaderTitle())) {
            holder.setText(R.id.tv_assist_wish_group_header, group.getHeaderTitle());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {}

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Child rows exist only when getChildrenCount reported a non-null list, so getChildren is
        // non-null here.
        PartnerInfoListBean partnerInfo = groups.get(groupPosition).getChildren().get(childPosition);

        RoundImageView riv = (RoundImageView) holder.get(R.id.riv_welfare_with_student_portrait);
        // The null-model branch swaps any image left on a recycled row for the placeholder.
        if (!TextUtils.isEmpty(partnerInfo.getPartnerHeadUrl())) {
            Glide.with(mContext)
                    .load(partnerInfo.getPartnerHeadUrl())
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(riv);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(riv);
        }

        // Name and wish title must both be present. The text is the name, a fixed separator and
        // the title; otherwise it is cleared.
        if (!TextUtils.isEmpty(partnerInfo.getPartnerName()) &&
                !TextUtils.isEmpty(partnerInfo.getPartnerWishTitle())) {
            holder.setText(R.id.tv_welfare_with_current_wish, partnerInfo.getPartnerName() + "的心愿：" +
                    partnerInfo.getPartnerWishTitle());
        } else {
            holder.setText(R.id.tv_welfare_with_current_wish, "");
        }

        if (!TextUtils.isEmpty(partnerInfo.getPartnerWishDetail())) {
            holder.setText(R.id.tv_welfare_with_student_brief, partnerInfo.getPartnerWishDetail());
        } else {
            holder.setText(R.id.tv_welfare_with_student_brief, "");
        }

        // Forced visible on every child bind, since the row layout may start with it hidden.
        LinearLayout ll = (LinearLayout) holder.get(R.id.ll_welfare_with_claimed_wishes);
        if (ll.getVisibility() != View.VISIBLE) {
            ll.setVisibility(View.VISIBLE);
        }

        ProgressBar pb = (ProgressBar) holder.get(R.id.pb_welfare_with_donated_progress);
        // Progress is donated / target * 100 in float. For example, 3 of 200 gives 1.5, and 50 of
        // 200 gives 25. A target of 0 does not throw: it gives Infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        int total = partnerInfo.getTargetCredit();
        float progress = (float) partnerInfo.getDonatedCredit() / (float) total * 100;
        // Only values strictly between 0 and 2 are lifted to 2, so a tiny donation still shows a
        // sliver. 0 stays 0, and the cast truncates, so 25.9 becomes 25.
        pb.setProgress((int) ((progress > 0f && progress < 2f) ? 2f : progress));

        holder.setText(R.id.tv_welfare_with_supported_credit, "已捐学分：" + partnerInfo.getDonatedCredit() +
                        "学分");

        holder.setText(R.id.tv_welfare_with_supported_days, "已助力时间：" + partnerInfo.getHelpDays() + "天");

        // A null team hides the whole team block; a present one shows it and fills the captain and
        // members.
        SupportTeamInfoBean teamInfo = partnerInfo.getTeamMembersVo();
        LinearLayout llSupportTeam = (LinearLayout) holder.get(R.id.ll_welfare_with_supported_teams);
        QCCircleImageView teamCaptainPortrait =
                (QCCircleImageView) holder.get(R.id.civ_supporter_captain_portrait);
        WelfareSupportTeamView teamContainer =
                (WelfareSupportTeamView) holder.get(R.id.wstv_welfare_with_support_team);

        if (teamInfo != null) {
            if (llSupportTeam.getVisibility() != View.VISIBLE) {
                llSupportTeam.setVisibility(View.VISIBLE);
            }

            TeamMemberBean captain = teamInfo.getTeamLeader();
            // Captain name and avatar are set independently. A missing name is cleared and a
            // missing avatar shows the placeholder.
            if (captain != null && !TextUtils.isEmpty(captain.getNickname())) {
                holder.setText(R.id.tv_welfare_with_support_team_captain, captain.getNickname());
            } else {
                holder.setText(R.id.tv_welfare_with_support_team_captain, "");
            }

            if (captain != null && !TextUtils.isEmpty(captain.getAvatar())) {
                Glide.with(mContext)
                        .load(captain.getAvatar())
                        .placeholder(R.drawable.app_mine_center_default_portrait)
                        .into(teamCaptainPortrait);
            } else {
                Glide.with(mContext)
                        .load((String) null)
                        .placeholder(R.drawable.app_mine_center_default_portrait)
                        .into(teamCaptainPortrait);
            }

            // A non-empty member list shows the container and passes it the members. A null or
            // empty list hides only the container, while the captain line stays visible.
            List<TeamMemberBean> members = teamInfo.getTeamMembers();

            if (members != null && members.size() > 0) {
                if (teamContainer.getVisibility() != View.VISIBLE) {
                    teamContainer.setVisibility(View.VISIBLE);
                }
                teamContainer.setData(members);
            } else {
                if (teamContainer.getVisibility() != View.GONE) {
                    teamContainer.setVisibility(View.GONE);
                }
            }
        } else {
            if (llSupportTeam.getVisibility() != View.GONE) {
                llSupportTeam.setVisibility(View.GONE);
            }
        }
    }
}
