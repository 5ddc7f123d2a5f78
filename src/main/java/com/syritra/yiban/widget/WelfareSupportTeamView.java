/*
 * Shows up to four supporter avatars from a fixed layout. The constructor inflates the layout and
 * keeps the four avatar views. setData makes one view visible per list entry and loads each
 * non-empty avatar URL with a default portrait placeholder. It hides the views that have no entry.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

import java.util.List;

public class WelfareSupportTeamView extends LinearLayout{
    private QCCircleImageView[] avatarViews = new QCCircleImageView[4];

    private Context context;

    public WelfareSupportTeamView(Context context) {
        this(context, null);
    }

    public WelfareSupportTeamView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareSupportTeamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAvatarViews();
    }

    private void initAvatarViews() {
        View view = View.inflate(context, R.layout.app_view_welfare_support_team, this);
        avatarViews[0] = view.findViewById(R.id.civ_supporter_member_one_portrait);
        avatarViews[1] = view.findViewById(R.id.civ_supporter_member_two_portrait);
        avatarViews[2] = view.findViewById(R.id.civ_supporter_member_three_portrait);
        avatarViews[3] = view.findViewById(R.id.civ_supporter_member_four_portrait);
    }

    public void setData(List<TeamMemberBean> teamBeanList) {
        // A null or empty list changes nothing, so the views keep their previous state.
        if (teamBeanList != null && teamBeanList.size() > 0) {
            int dataLength = teamBeanList.size();
            // Entries past the fourth are ignored. With two entries, avatars 0 and 1 show and
            // avatars 2 and 3 are hidden.
            for (int i=0; i < avatarViews.length; i++) {
                if (i < dataLength) {
                    avatarViews[i].setVisibility(VISIBLE);
                    TeamMemberBean teamMember = teamBeanList.get(i);
                    // A null entry or an empty URL still leaves the view visible, showing whatever
                    // image it had before.
                    if (teamMember != null && !TextUtils.isEmpty(teamMember.getAvatar())) {
                        Glide.with(context)
                                .load(teamMember.getAvatar())
                                .placeholder(R.drawable.app_mine_center_default_portrait)
                                .into(avatarViews[i]);
                    }
                } else {
                    avatarViews[i].setVisibility(GONE);
                }
            }
        }
    }
}
