/*
 * Binds one partner wish row whose visible areas depend on the pair of wish type and wish status.
 * Type 2 with status 2 shows a completed summary plus the support team; type 2 with status 3 shows
 * a claim area with the needed credits; type 1 with status 1 shows progress, the remaining credits
 * and a help button; type 1 with status 2 shows how many helped. Each area that the current pair
 * does not own is set GONE, so a recycled row shows no stale section. bindViews caches the views
 * and wires two click targets that both read the partnerInfo that bindData stores.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.entity.welfare.SupportTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.WelfareSupportTeamView;

import java.util.List;

/**
 * @描述  帮助伙伴的复用holder
 */
public class WelfareAssistPartnerListsHolder extends BaseRecyclerHolder {

    //伙伴信息
    private RoundImageView studentPortrait; //伙伴头像
    private TextView currentWish; //心愿标题
    private TextView wishBrief; //心愿详情
    private ProgressBar donatedProgress; //进度
    /**
     * Holds the remaining credit text, not the donated amount. bindData shadows this name with a
     * local int, which is why it is written with the this. qualifier there.
     */
    private TextView donatedCredit; //还需捐赠学分
    private TextView helpButton; //帮助他们
    /**
     * Last bound bean, read by both click listeners; while it is still null, clicks do nothing.
     */
    private PartnerInfoListBean partnerInfo; //伙伴信息
    private RelativeLayout continueSupportedLayout; //继续帮助布局
    private RelativeLayout claimWishesLayout; //认领心愿布局
    /**
     * Visible only for a type 1 wish in status 2.
     */
    private TextView supportDoneText; //助力完成描述
    /**
     * Visible only for a type 2 wish in status 2.
     */
    private TextView supportedDoneText; //已完成的描述
    private TextView needCreditsText; //所需学分
    private TextView claimWishesText; //认领心愿

    /****************队伍信息 可复用*************************/
    private LinearLayout supportedTeamsLayout; //助力队伍布局
    private QCCircleImageView captainPortrait; //队长头像
    private TextView captainName; //队长姓名
    private WelfareSupportTeamView supportTeamView;


    @Override
    public void bindViews() {
        //伙伴信息
        studentPortrait = (RoundImageView) findView(R.id.riv_welfare_with_student_portrait);
        currentWish = (TextView) findView(R.id.tv_welfare_with_current_wish);
        wishBrief = (TextView) findView(R.id.tv_welfare_with_student_brief);

        supportDoneText = (TextView) findView(R.id.tv_welfare_with_support_done);

        continueSupportedLayout = (RelativeLayout) findView(R.id.rl_welfare_with_continue_supported);
        supportedDoneText = (TextView) findView(R.id.tv_welfare_with_supported_done);

        claimWishesLayout = (RelativeLayout) findView(R.id.rl_welfare_with_to_claim_wishes);
        needCreditsText = (TextView) findView(R.id.tv_welfare_with_need_credits);
        claimWishesText = (TextView) findView(R.id.tv_welfare_with_to_claim_wishes);

        donatedProgress = (ProgressBar) findView(R.id.pb_welfare_have_donated_progress);
        donatedCredit = (TextView) findView(R.id.tv_welfare_with_donated_credit);
        helpButton = (TextView) findView(R.id.tv_welfare_with_continue_help_them);

        //队伍信息
        supportedTeamsLayout = (LinearLayout) findView(R.id.ll_welfare_with_supported_teams);
        captainPortrait = (QCCircleImageView) findView(R.id.civ_supporter_captain_portrait);
        supportTeamView = (WelfareSupportTeamView) findView(R.id.wstv_welfare_with_support_team);
        captainName = (TextView) findView(R.id.tv_welfare_with_support_team_captain);

        // Navigation uses the activity that ActivityManager reports as resumed, since this holder
        // keeps no context of its own.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partnerInfo != null) {
                    Navigator.openStudySupport(ActivityManager.getInstance().getResumedActivity(), partnerInfo.getPartnerId(),
                            partnerInfo.getPartnerWishId(), partnerInfo.getCanReceive(), partnerInfo.getHaveTeamType());
                }
            }
        });

        // The claim link opens the same study support screen with the same four values as the help
        // button, including the bean's canReceive flag.
        claimWishesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partnerInfo != null) {
                    Navigator.openStudySupport(ActivityManager.getInstance().getResumedActivity(), partnerInfo.getPartnerId(),
                            partnerInfo.getPartnerWishId(), partnerInfo.getCanReceive(), partnerInfo.getHaveTeamType());
                }
            }
        });

    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // Null data leaves the row as it was last bound.
        if (data == null) return;

        PartnerInfoListBean bean = (PartnerInfoListBean) data;
        this.partnerInfo = bean;
        //显示头像
        if (!TextUtils.isEmpty(bean.getPartnerHeadUrl())) {
            // Image loads use the application context. An empty URL loads null, so the placeholder
            // replaces any earlier photo.
            Glide.with(AppApplication.getApp())
                    .load(bean.getPartnerHeadUrl()).placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(studentPortrait);
        } else {
            Glide.with(AppApplication.getApp())
                    .load((String) null).placeholder(R.drawable.app_student_teacher_cover_placeholder)
                    .into(studentPortrait);
        }

        //显示心愿
        if (!TextUtils.isEmpty(bean.getPartnerName()) && !TextUtils.isEmpty(bean.getPartnerWishTitle())) {
            // Both the name and the wish title must be present to build "<name>的心愿：<title>";
            // otherwise the text is cleared.
            String wishTitle = bean.getPartnerName() + "的心愿：" + bean.getPartnerWishTitle();
            currentWish.setText(wishTitle);
        } else {
            currentWish.setText("");
        }
        //显示心愿详情
        if (!TextUtils.isEmpty(bean.getPartnerWishDetail())) {
            wishBrief.setText(bean.getPartnerWishDetail());
        } else {
            wishBrief.setText("");
        }

        // Completed type 2 wish: the summary reads "共捐赠N学分，耗时D天", e.g. 120 credits over 5 days
        // gives "共捐赠120学分，耗时5天".
        if (bean.getWishType() == 2 && bean.getWishStatus() == 2) {
            int donatedCredit = bean.getDonatedCredit();
            if (supportedDoneText.getVisibility() != View.VISIBLE)
                supportedDoneText.setVisibility(View.VISIBLE);

            String supportedDonateCredits = "共捐赠" + donatedCredit + "学分，耗时" + bean.getHelpDays() + "天";
            supportedDoneText.setText(supportedDonateCredits);

            // The team block is filled only inside this branch; a null team hides it.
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
                // The captain's avatar falls back to the default portrait through a null load.
                if (memberBean != null && !TextUtils.isEmpty(memberBean.getAvatar())) {
                    Glide.with(AppApplication.getApp())
                            .load(memberBean.getAvatar())  .placeholder(R.drawable.app_mine_center_default_portrait)
                            .into(captainPortrait);
                } else {
                    Glide.with(AppApplication.getApp())
                            .load((String) null).placeholder(R.drawable.app_mine_center_default_portrait)
                            .into(captainPortrait);
                }

                List<TeamMemberBean> members = teamInfoBean.getTeamMembers();
                // The member strip needs a list that is non-null and non-empty.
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

        } else {
            // Outside the completed type 2 state, the summary and the team block are both hidden
            // without checking their current visibility.
            supportedDoneText.setVisibility(View.GONE);
            supportedTeamsLayout.setVisibility(View.GONE);
        }

        // A type 2 wish still waiting to be claimed shows its full target, e.g. a target of 80
        // gives "所需学分：80学分".
        if (bean.getWishType() == 2 && bean.getWishStatus() == 3) {
            if (claimWishesLayout.getVisibility() != View.VISIBLE) {
                claimWishesLayout.setVisibility(View.VISIBLE);
            }
            String needCreditsContent = "所需学分：" + bean.getTargetCredit() + "学分";
            needCreditsText.setText(needCreditsContent);

        } else {
            claimWishesLayout.setVisibility(View.GONE);
        }

        // Active type 1 wish: the progress is donated/target*100, so a target of 300 with 3
        // donated gives 1.0, which is lifted to 2 to stay visible. The int cast truncates 66.6 to
        // 66.
        if (bean.getWishType() == 1 && bean.getWishStatus() == 1) {
            if (continueSupportedLayout.getVisibility() != View.VISIBLE)
                continueSupportedLayout.setVisibility(View.VISIBLE);
            int targetCredit = bean.getTargetCredit();
            int donatedCredit = bean.getDonatedCredit();
            float progress = (float)donatedCredit / targetCredit * 100;

            //当捐赠进度大于0且小于进度条最小长度时，让进度条展示为最小长度
            if (progress > 0 && progress < 2)
                progress = 2;
            donatedProgress.setProgress((int)progress);

            // The remaining credit is the target minus the donated amount, e.g. target 300 and
            // donated 120 give "还需捐赠180学分".
            String donatedText = "还需捐赠" + (targetCredit - bean.getDonatedCredit()) + "学分";
            this.donatedCredit.setText(donatedText);
            // The button is enabled in both cases; only its label changes once the donated amount
            // reaches the target.
            if (donatedCredit < targetCredit) {
                helpButton.setEnabled(true);
                helpButton.setText(AppApplication.getApp().getString(R.string.app_welfare_study_to_help_them));
            } else {
                helpButton.setEnabled(true);
                helpButton.setText(AppApplication.getApp().getString(R.string.app_welfare_study_supported_done));
            }
        } else {
            continueSupportedLayout.setVisibility(View.GONE);
        }

        // Finished type 1 wish: 6 helpers with a target of 60 give "6人参与助力，共捐赠60学分".
        if (bean.getWishType() == 1 && bean.getWishStatus() == 2) {
            if (supportDoneText.getVisibility() != View.VISIBLE) {
                supportDoneText.setVisibility(View.VISIBLE);
            }
            String supportDescription = bean.getHelpPeoples() + "人参与助力，共捐赠" + bean.getTargetCredit() + "学分";
            supportDoneText.setText(supportDescription);
        } else {
            supportDoneText.setVisibility(View.GONE);
        }
    }

    /**
     * Layout resource that this holder reports to its base class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_with_study_team_item;
    }
}
