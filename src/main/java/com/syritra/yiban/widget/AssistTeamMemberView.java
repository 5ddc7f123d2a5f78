/*
 * Shows up to three members of the helping team in the three item views of an inflated layout.
 * setData pads a list of one or two with placeholder members so every slot is filled. It numbers
 * entries that have no rank and hands each bean to its item view; entries past the third are
 * ignored. The caller's list is changed in place.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

import java.util.List;

/**
 * 帮我助力的团队
 */
public class AssistTeamMemberView extends LinearLayout {
    private Context context;
    /**
     * There are three slots, matching the three item ids looked up in initViews.
     */
    private AssistTeamMemberItem[] memberItems = new AssistTeamMemberItem[3];

    public AssistTeamMemberView(Context context) {
        this(context, null);
    }

    public AssistTeamMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistTeamMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout directly as children of this view.
        View memberView = View.inflate(context, R.layout.app_fragment_assist_team_view, this);

        memberItems[0] = memberView.findViewById(R.id.view_assist_team_member_one);
        memberItems[1] = memberView.findViewById(R.id.view_assist_team_member_two);
        memberItems[2] = memberView.findViewById(R.id.view_assist_team_member_three);
    }

    public void setData(List<TeamMemberBean> datas) {
        if (datas == null) {
            return;
        }

        // Padding adds to the caller's list, so it must support add. An empty list changes nothing
        // and leaves the items as they were.
        switch (datas.size()) {
            case 0:
                break;
            case 1:
                // For example, a single real member gets placeholders at indexes 1 and 2, giving a
                // size of 3.
                datas.add(1, new TeamMemberBean(R.drawable.app_yiban_default_bear_img,
                        context.getString(R.string.app_yiban_reader_friends),
                        2,
                        0));
                datas.add(2, new TeamMemberBean(R.drawable.app_yiban_default_bear_img,
                        context.getString(R.string.app_yiban_reader_friends),
                        3,
                        0));
                break;
            case 2:
                datas.add(2, new TeamMemberBean(R.drawable.app_yiban_default_bear_img,
                        context.getString(R.string.app_yiban_reader_friends),
                        3,
                        0));
                break;
        }

        for (int i = 0; i < datas.size(); i++) {
            if (i < memberItems.length) {
                TeamMemberBean data = datas.get(i);
                // A rank of 0 counts as unset and is replaced by the 1-based position, which is
                // written back into the bean. For example, the second entry becomes rank 2.
                if (data.getAssistRank() == 0) {
                    data.setAssistRank(i + 1);
                }
                memberItems[i].setData(data);
            }
        }
    }
}
