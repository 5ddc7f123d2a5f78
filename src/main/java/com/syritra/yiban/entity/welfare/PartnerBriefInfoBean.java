/*
 * Holds the summary card of a study partner: the kind of wish and whether it is the user's own,
 * the claiming team if any, the partner's profile fields, and the wish title and credit. Only
 * needCredit has a setter, so it is the one value local code can change.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

/**
 * Summary of a study partner (PartnerDetailInfoBean.partnerSummartVo).
 */
public class PartnerBriefInfoBean implements Serializable {

    /**
     * 1: a personal wish; other values: a team wish.
     */
    private int wishType;
    private int isSelfWish;
    /**
     * null while no team has claimed the wish.
     */
    private SupportTeamInfoBean teamMembersVo;
    private String name;
    private int age;
    private String avatar;
    private String identity;
    /**
     * Overwritten locally with the wish's target credit before the summary is shown.
     */
    private int needCredit;
    private String school;
    private String wishTitle;

    public int getWishType() {
        return wishType;
    }

    public int getIsSelfWish() {
        return isSelfWish;
    }

    public SupportTeamInfoBean getTeamMembersVo() {
        return teamMembersVo;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Returns the server value until setNeedCredit runs, and the locally written target credit
     * after that, so it should be read only after the overwrite.
     */
    public int getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public String getSchool() {
        return school;
    }

    public String getWishTitle() {
        return wishTitle;
    }

}
