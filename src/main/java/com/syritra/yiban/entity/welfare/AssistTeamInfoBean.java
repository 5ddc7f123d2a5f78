/*
 * Describes a team: whether one exists, its title, counts of members and wishes, the total donated
 * credit, a captain entry, the caller's own entry and the member list. Every accessor only reads
 * or writes its field, so nothing here derives, checks or defaults a value.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 伴学车队
 */
public class AssistTeamInfoBean implements Serializable {

    private int mHaveTeamType; // 是否有车队
    private String mTitle; // 车队标题
    /**
     * Counts are stored as given; nothing ties teamMemberNum to the size of assistTeamMember, so
     * both must come consistent from their source.
     */
    private int teamMemberNum;
    private int teamWishNum;
    /**
     * Held as a long, so totals beyond the int range still fit.
     */
    private long donatedCredit;
    /**
     * Captain and own entry are kept apart from assistTeamMember; nothing here says whether either
     * also appears in that list.
     */
    private TeamMemberBean assistTeamCaptain;
    private TeamMemberBean myAssistInfo;
    private List<TeamMemberBean> assistTeamMember;

    public int getHaveTeamType() {
        return mHaveTeamType;
    }

    public void setHaveTeamType(int mHaveTeamType) {
        this.mHaveTeamType = mHaveTeamType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getTeamMemberNum() {
        return teamMemberNum;
    }

    public void setTeamMemberNum(int teamMemberNum) {
        this.teamMemberNum = teamMemberNum;
    }

    public int getTeamWishNum() {
        return teamWishNum;
    }

    public void setTeamWishNum(int teamWishNum) {
        this.teamWishNum = teamWishNum;
    }

    public long getDonatedCredit() {
        return donatedCredit;
    }

    public void setDonatedCredit(long donatedCredit) { this.donatedCredit = donatedCredit; }

    public TeamMemberBean getAssistTeamCaptain() {
        return assistTeamCaptain;
    }

    public void setAssistTeamCaptain(TeamMemberBean assistTeamCaptain) {
        this.assistTeamCaptain = assistTeamCaptain;
    }

    public TeamMemberBean getMyAssistInfo() {
        return myAssistInfo;
    }

    public void setMyAssistInfo(TeamMemberBean myAssistInfo) {
        this.myAssistInfo = myAssistInfo;
    }

    /**
     * Returns the field as is, null included, unlike the list getters of several neighbouring
     * beans; check for null before iterating.
     */
    public List<TeamMemberBean> getAssistTeamMember() {
        return assistTeamMember;
    }

    public void setAssistTeamMember(List<TeamMemberBean> assistTeamMember) {
        this.assistTeamMember = assistTeamMember;
    }

}
