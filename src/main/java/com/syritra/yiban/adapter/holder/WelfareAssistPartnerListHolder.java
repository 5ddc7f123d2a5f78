/*
 * Binds one partner entry of a list row: the partner's photo, wish title and detail, a credit
 * progress bar, the user's own donated credit, a help button, and an optional support team block
 * with a captain and members. findViews caches the child views and attaches the help button
 * listener. renderData then fills those views from a PartnerInfoListBean and keeps that bean in
 * partnerInfo, so the listener reads the row that was bound last. The context given to the
 * constructor serves the image loads, the string lookups and the navigation call.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.entity.welfare.SupportTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.WelfareSupportTeamView;

import java.util.List;

public class WelfareAssistPartnerListHolder extends BaseRecyclerViewHolder {
    /**
     * Used for Glide loads, string resources and the Navigator call; it is assigned in the
     * constructor after super(view) returns.
     */
    private Context context;

    //伙伴信息
    private RelativeLayout continueSupportedLayout;
    private RoundImageView studentPortrait; //伙伴头像
    private TextView currentWish; //心愿标题
    private TextView studentBrief; //心愿详情
    private ProgressBar donatedProgress; //进度
    private TextView donatedCredit; //我的捐赠学分
    private TextView helpButton; //帮助他们button
    /**
     * Bean from the last renderData call; while it is still null, a click on the help button does
     * nothing.
     */
    private PartnerInfoListBean partnerInfo; //伙伴信息

    /**************** 队伍信息 *************************/
    private LinearLayout supportedTeamsLayout;
    private QCCircleImageView captainPortrait; //队长头像
    private TextView captainName; //队长姓名
    private WelfareSupportTeamView supportTeamView;



    public WelfareAssistPartnerListHolder(Context context, View view) {
        super(view);
        this.context = context;

    }

    @Override
    protected void findViews(View view) {
        //伙伴信息
        studentPortrait = (RoundImageView) view.findViewById(R.id.riv_welfare_with_student_portrait);
        currentWish = (TextView) view.findViewById(R.id.tv_welfare_with_current_wish);
        studentBrief = (TextView) view.findViewById(R.id.tv_welfare_with_student_brief);
        continueSupportedLayout = (RelativeLayout) view.findViewById(R.id.rl_welfare_with_continue_supported);
        donatedProgress = (ProgressBar) view.findViewById(R.id.pb_welfare_have_donated_progress);
        donatedCredit = (TextView) view.findViewById(R.id.tv_welfare_with_donated_credit);
        helpButton = (TextView) view.findViewById(R.id.tv_welfare_with_continue_help_them);
        //队伍信息
        supportedTeamsLayout = (LinearLayout) view.findViewById(R.id.ll_welfare_with_supported_teams);
        captainPortrait = (QCCircleImageView) view.findViewById(R.id.civ_supporter_captain_portrait);
        supportTeamView = (WelfareSupportTeamView) view.findViewById(R.id.wstv_welfare_with_support_team);
        captainName = (TextView) view.findViewById(R.id.tv_welfare_with_support_team_captain);

        // The listener reads partnerInfo at click time, not at setup, so a recycled row opens the
        // study support screen for the bean it currently shows. Here -1 fills the slot where the
        // list holder passes the bean's canReceive value.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partnerInfo != null) {
                    Navigator.openStudySupport(context, partnerInfo.getPartnerId(), partnerInfo.getPartnerWishId(), -1, partnerInfo.getHaveTeamType());
                }
            }
        });

    }

    @Override
    protected void renderData(Object data) {
        // A null item leaves every view showing its previous content.
        if (data == null) return;
        PartnerInfoListBean bean = (PartnerInfoListBean) data;
        this.partnerInfo = bean;
        //显示头像
        if (!TextUtils.isEmpty(bean.getPartnerHeadUrl())) {
            Glide.with(context).load(bean.getPartnerHeadUrl()).placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(studentPortrait);
        } else {
            // Loading a null model still applies the placeholder, so a recycled view does not keep
            // the previous partner's photo.
            Glide.with(context).load((String) null).placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(studentPortrait);
        }

        //显示心愿
        if (!TextUtils.isEmpty(bean.getPartnerName()) && !TextUtils.isEmpty(bean.getPartnerWishTitle())) {
            String wishTitle = bean.getPartnerName() + "的心愿：" + bean.getPartnerWishTitle();
            currentWish.setText(wishTitle);
        } else {
            currentWish.setText("");
        }
        //显示心愿详情
        if (!TextUtils.isEmpty(bean.getPartnerWishDetail())) {
            studentBrief.setText(bean.getPartnerWishDetail());
        } else {
            studentBrief.setText("");
        }

        // This holder always shows the progress block, whatever the wish state.
        if (continueSupportedLayout.getVisibility() != View.VISIBLE)
            continueSupportedLayout.setVisibility(View.VISIBLE);
        int targetCredit = bean.getTargetCredit();
        int needCredit = bean.getNeedCredit();

        // Share of the target already raised, in percent: a target of 50 with 10 still needed
        // gives 40/50*100 = 80. A small positive share is lifted to 2 so the bar stays visible,
        // e.g. target 200 and need 199 give 0.5, shown as 2, while exactly 0 stays 0. The int cast
        // truncates, so 99.6 shows as 99.
        float progress = (float)(targetCredit - needCredit) / targetCredit * 100;
        //当捐赠进度大于0且小于进度条最小长度时，让进度条展示为最小长度
        if (progress > 0 && progress < 2)
            progress = 2;
        donatedProgress.setProgress((int)progress);

        // The button stays active while credit is still needed; at zero or below it is disabled
        // and shows the done string.
        if (needCredit > 0) {
            helpButton.setEnabled(true);
            helpButton.setText(context.getString(R.string.app_welfare_with_continue_help));
        } else {
            helpButton.setEnabled(false);
            helpButton.setText(context.getString(R.string.app_welfare_study_supported_done));
        }

        // The user's own donated credit is the only format argument given to this string resource.
        String donatedText = context.getString(R.string.app_welfare_assist_credit, bean.getMyDonateCredit());
        donatedCredit.setText(donatedText);

        // The team block is shown only when the bean carries team info; otherwise the whole block
        // is hidden.
        SupportTeamInfoBean teamInfoBean = bean.getTeamMembersVo();
        //队伍信息
        if (teamInfoBean != null) {
            if (supportedTeamsLayout.getVisibility() != View.VISIBLE)
                supportedTeamsLayout.setVisibility(View.VISIBLE);

            TeamMemberBean memberBean = teamInfoBean.getTeamLeader();
            //显示队长头像姓名
            if (memberBean != null && !TextUtils.isEmpty(memberBean.getNickname())) {
                captainName.setText(memberBean.getNickname());
            } else {
                captainName.setText("");
            }
            if (memberBean != null && !TextUtils.isEmpty(memberBean.getAvatar())) {
                // Glide is given the application context here rather than the holder's context, so
                // this request is tied to the application lifecycle.
                Glide.with(AppApplication.getApp())
                        .load(memberBean.getAvatar())
                        .placeholder(R.drawable.app_mine_center_default_portrait)
                        .into(captainPortrait);
            } else {
                Glide.with(AppApplication.getApp())
                        .load((String) null)
                        .placeholder(R.drawable.app_mine_center_default_portrait)
                        .into(captainPortrait);
            }

            List<TeamMemberBean> members = teamInfoBean.getTeamMembers();
            // The member strip is shown and given the list only when it is non-empty; a null list
            // and an empty list both hide it.
            if (members != null && members.size() > 0) {
                if (supportTeamView.getVisibility() != View.VISIBLE)
                    supportTeamView.setVisibility(View.VISIBLE);
                supportTeamView.setData(members);
            } else {
                if (supportTeamView.getVisibility() != View.GONE)
                    supportTeamView.setVisibility(View.GONE);
            }

        } else {
            if (supportedTeamsLayout.getVisibility() != View.GONE)
                supportedTeamsLayout.setVisibility(View.GONE);
        }
    }
}
