/*
 * Holds one team member's display data: avatar, nickname, assist rank and number, donated credit,
 * grade and two int flags. The constructor sets only avatarId, nickname, assistRank and
 * totalDonatedCredit; the other fields keep their defaults (userId 0, strings null) until set.
 */
package com.syritra.yiban.entity.welfare;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.common.store.BasicConfigStore;

import java.io.Serializable;

public class TeamMemberBean implements Serializable {
    private int avatarId;
    private String nickname;
    private int assistRank;
    private int totalDonatedCredit;
    private long userId;
    private String avatar;
    private int grade;
    private int assistNum;
    private int isSelf;
    private int isShow;

    public TeamMemberBean(int avatarId, String nickname, int assistRank, int totalDonatedCredit){
        this.avatarId = avatarId;
        this.nickname = nickname;
        this.assistRank = assistRank;
        this.totalDonatedCredit = totalDonatedCredit;
    }

    public long getUserId() { return userId;}

    public void setUserId(long userId) { this.userId = userId;}

    public String getAvatar() { return avatar;}

    public void setAvatar(String avatar) { this.avatar = avatar;}
    /**
     * Returns "我" instead of the stored nickname when this member's userId equals the user id that
     * BasicConfigStore returns for the app, and otherwise returns the raw nickname, which may be
     * null. Because userId defaults to 0, a member built by the constructor alone matches whenever
     * the store also reports 0.
     */
    public String getNickname() {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).getUserId() == userId) {
            return "我";
        }
        return nickname;
    }
    /**
     * Always returns the stored nickname, skipping the current-user substitution that getNickname
     * does.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public int getGrade() { return grade;}

    public void setGrade(int grade) { this.grade = grade;}

    public int getAssistRank() { return assistRank; }

    public void setAssistRank(int assistRank) {this.assistRank = assistRank;}

    public int getAssistNum() {return assistNum;}

    public void setAssistNum(int assistNum) { this.assistNum = assistNum; }

    public int getTotalDonatedCredit() { return totalDonatedCredit; }

    public void setTotalDonatedCredit(int totalDonatedCredit) { this.totalDonatedCredit = totalDonatedCredit; }

    public int getIsSelf() { return isSelf; }

    public void setIsSelf(int isSelf) { this.isSelf = isSelf; }

    public int getIsShow() { return isShow; }

    public void setIsShow(int isShow) { this.isShow = isShow; }

    /**
     * Reads and writes the avatarId field despite the different spelling of the accessor.
     */
    public int getAvaterId() { return avatarId; }

    public void setAvaterId(int avaterId) { this.avatarId = avaterId; }
}
