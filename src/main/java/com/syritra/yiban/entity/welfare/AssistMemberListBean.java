/*
 * Holds one team-member entry for the caller's own record plus a list of further members, as plain
 * serializable state read and written through its accessors.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssistMemberListBean implements Serializable {

    private TeamMemberBean myAssistInfo;
    private List<TeamMemberBean> assistTeamMember;

    public TeamMemberBean getMyAssistInfo() {
        return myAssistInfo;
    }

    public void setMyAssistInfo(TeamMemberBean myAssistInfo) {
        this.myAssistInfo = myAssistInfo;
    }

    public List<TeamMemberBean> getAssistTeamMember() {
        // A null list is never handed out; callers get a fresh empty ArrayList that is not stored,
        // so items added to it are lost and the field stays null.
        if (assistTeamMember == null) {
            return new ArrayList<>();
        }
        return assistTeamMember;
    }

    public void setAssistTeamMember(List<TeamMemberBean> assistTeamMember) {
        this.assistTeamMember = assistTeamMember;
    }
}
