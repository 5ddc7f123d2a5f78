/*
 * Shows the partner summary card from a PartnerBriefInfoBean: portrait, name, age, school and
 * identity, and the current wish title. bindViews looks up all views once, and bindData fills
 * them. For wish types other than 1 it also shows one of two things. With no team data it shows
 * the credit still needed. With team data it shows the supporting team's captain and members,
 * which go to WelfareSupportTeamView. For wish type 1 those views are not touched.
 */
package com.syritra.yiban.adapter.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.PartnerBriefInfoBean;
import com.syritra.yiban.entity.welfare.SupportTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.widget.WelfareSupportTeamView;

import java.util.List;

/**
 * 合伙人详情数据记录封装及显示Holder
 */
public class WelfarePartnerBriefHolder extends BaseRecyclerHolder<Object> {

    private RoundImageView portraitView;
    private TextView nameView;
    private TextView agesView;
    private TextView briefView;

    private TextView currentWishView;

    private TextView needCreditView;

    private LinearLayout teamsLayout;
    private QCCircleImageView captainPortrait;
    private WelfareSupportTeamView teamView;
    private TextView captainName;

    @Override
    public void bindViews() {
        portraitView = findView(R.id.riv_welfare_support_student_portrait);
        nameView = findView(R.id.tv_welfare_support_student_name);
        agesView = findView(R.id.tv_welfare_support_student_ages);
        briefView = findView(R.id.tv_welfare_support_student_brief);
        currentWishView =  findView(R.id.tv_welfare_current_period_wish);
        needCreditView = findView(R.id.tv_welfare_wishes_need_credit);
        teamsLayout = findView(R.id.ll_welfare_current_supported_teams);
        captainPortrait = findView(R.id.civ_supporter_captain_portrait);
        teamView = findView(R.id.wstv_welfare_with_support_team);
        captainName = findView(R.id.tv_welfare_with_support_team_captain);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // A null item leaves every view as the previous bind left it.
        if (data == null) {
            return;
        }

        PartnerBriefInfoBean briefInfoBean = (PartnerBriefInfoBean) data;
        //处理头像
        String url = briefInfoBean.getAvatar();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(AppApplication.getApp())
                    .load(url)
                    .placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(portraitView);
        }
        //姓名
        String name = briefInfoBean.getName();
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(briefInfoBean.getName());
        }
        //年岁
        int age = briefInfoBean.getAge();
        // The age is joined to a string resource suffix, so age 10 becomes "10" followed by that
        // suffix.
        String ageTail = AppApplication.getApp().getString(R.string.app_welfare_partner_ages_tail);
        String ages = age + ageTail;
        agesView.setText(ages);
        //简介
        String brief = briefInfoBean.getSchool() + briefInfoBean.getIdentity();
        briefView.setText(brief);
        //当前心愿名称
        String wishName = briefInfoBean.getWishTitle();
        if (!TextUtils.isEmpty(wishName)) {
            // The title is put into one of two format strings, and wish type 1 picks the first.
            // Nothing is written when the title is empty.
            String supportName;
            if (briefInfoBean.getWishType() == 1) {
                supportName = context.getString(R.string.app_welfare_with_study_current_wish, briefInfoBean.getWishTitle());
            } else {
                supportName = context.getString(R.string.app_welfare_with_study_team_wish, briefInfoBean.getWishTitle());
            }
            currentWishView.setText(supportName);
        }

        //需要补充的学分
        if (briefInfoBean.getWishType() != 1) {
            // Without team data, the needed credit is shown in a fixed format, so 30 becomes
            // "所需学分：30学分". With team data this view is not touched.
            if (briefInfoBean.getTeamMembersVo() == null) {
                if (needCreditView.getVisibility() != View.VISIBLE) {
                    needCreditView.setVisibility(View.VISIBLE);
                }
                int needCredits = briefInfoBean.getNeedCredit();
                String credits = "所需学分：" + needCredits + "学分";
                needCreditView.setText(credits);
            }

            //当前支持团队
            if (briefInfoBean.getTeamMembersVo() != null) {
                // With team data, the team block is made visible. The captain's nickname and
                // avatar are set only when they are non-empty.
                if (teamsLayout.getVisibility() != View.VISIBLE) {
                    teamsLayout.setVisibility(View.VISIBLE);
                }
                SupportTeamInfoBean supportTeamInfoBean = briefInfoBean.getTeamMembersVo();
                if (supportTeamInfoBean != null) {
                    //队长资料
                    TeamMemberBean captain = supportTeamInfoBean.getTeamLeader();
                    if (captain != null) {
                        String captainNickName = captain.getNickname();
                        if (!TextUtils.isEmpty(captainNickName)) {
                            captainName.setText(captain.getNickname());
                        }

                        String captainUrl = captain.getAvatar();
                        if (!TextUtils.isEmpty(captainUrl)) {
                            Glide.with(AppApplication.getApp())
                                    .load(captainUrl)
                                    .placeholder(R.drawable.app_mine_center_default_portrait)
                                    .into(captainPortrait);
                        }
                    }
                    //队员资料
                    List<TeamMemberBean> memberBeans = supportTeamInfoBean.getTeamMembers();
                    // The member strip is shown and filled only for a non-empty member list.
                    // Otherwise it is hidden, so a recycled row does not keep another team's
                    // members.
                    if (memberBeans != null && memberBeans.size() > 0) {
                        if (teamView.getVisibility() != View.VISIBLE) {
                            teamView.setVisibility(View.VISIBLE);
                        }
                        teamView.setData(memberBeans);
                    } else {
                        if (teamView.getVisibility() != View.GONE) {
                            teamView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_partner_wish_brief;
    }
}
