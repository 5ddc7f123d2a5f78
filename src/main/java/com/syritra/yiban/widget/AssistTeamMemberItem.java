/*
 * Shows one assist team member as a row with avatar, rank, nickname and donated credit. The four
 * child views come from this view's XML children and are bound in onFinishInflate, so setData must
 * not run before inflation finishes. setData then copies one TeamMemberBean into those views. It
 * leaves the avatar and name untouched when the bean has none.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

/**
 * 帮助我的团队
 * 成员
 */

public class AssistTeamMemberItem extends LinearLayout {

    @BindView(R.id.iv_assist_partner_member_avatar)
    QCCircleImageView mMemberAvatarIv;
    @BindView(R.id.tv_assist_partner_member_rank)
    TextView mMemberRankIv;
    @BindView(R.id.tv_assist_partner_member_name)
    TextView mMemberNameIv;
    @BindView(R.id.tv_assist_partner_member_credit)
    TextView mMemberCreditTv;

    public AssistTeamMemberItem(Context context) {
        this(context, null);
    }

    public AssistTeamMemberItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistTeamMemberItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding cannot happen in a constructor because the child views are only added once
        // inflation of this view's XML content is done.
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        ButterKnife.bind(this);
    }

    public void setData(TeamMemberBean data) {
        if (data == null) {
            return;
        }

        // An empty avatar URL skips loading, so a reused row keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Glide.with(AppApplication.getApp())
                    .load(data.getAvatar())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(mMemberAvatarIv);
        }

        // The rank is an int and is turned into text first, because setText(int) would treat it as
        // a string resource id.
        mMemberRankIv.setText(String.valueOf(data.getAssistRank()));
        if (!TextUtils.isEmpty(data.getNickname())) {
            mMemberNameIv.setText(data.getNickname());
        }

        // The credit gets a 分 suffix, so a total of 120 is shown as "120分".
        String credit = data.getTotalDonatedCredit() + "分";
        mMemberCreditTv.setText(credit);
    }
}
