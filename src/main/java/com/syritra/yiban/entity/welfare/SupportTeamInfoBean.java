/*
 * Pairs a team leader with a list of team members for the team referenced by each
 * PartnerInfoListBean; both getters return their fields unchanged, so either may be null.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助队伍实体{@link com.syritra.yiban.entity.welfare.PartnerInfoListBean}
 */
public class SupportTeamInfoBean implements Serializable {

    private TeamMemberBean teamLeader;
    private List<TeamMemberBean> teamMembers;

    public TeamMemberBean getTeamLeader() {
        return teamLeader;
    }

    public void setTeamLeader(TeamMemberBean teamLeader) {
        this.teamLeader = teamLeader;
    }

    /**
     * There is no empty-list default here; a list never set comes back as null.
     */
    public List<TeamMemberBean> getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(List<TeamMemberBean> teamMembers) {
        this.teamMembers = teamMembers;
    }
}
