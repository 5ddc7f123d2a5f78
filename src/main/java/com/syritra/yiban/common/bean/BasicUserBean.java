/*
 * Flat holder of the user's fields with getters; payAgainStatus is the only one with a setter, so
 * it is the one value the app can change after loading. The flags are ints tested against 1, so a
 * flag missing from the answer reads as 0: not a member, not expired, not renewed, authentication
 * entry hidden.
 */
package com.syritra.yiban.common.bean;

/**
 * The user's basic data. It comes as the userVo of a login, as userInfo of BasicUserInfoBean, on
 * its own from the user-info endpoints, and as the whole answer of a WeChat login whose account has
 * no phone yet (no token). Stored as JSON under "user_info".
 */
public class BasicUserBean extends BaseLoginBean {

    /**
     * A primitive long, so a missing id reads as 0.
     */
    private long userId;
    private String nickname;
    private String avatar;
    private String phone;
    /**
     * 1: member.
     */
    private int isMember;
    /**
     * 1: the membership has expired.
     */
    private int hasExpired;
    /**
     * "yyyy-MM-dd..." (read as a date).
     */
    private String registerTime;
    private int remainMemberDays;
    private int canPayAgainDays;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String memberEndTime;
    /**
     * 1: the membership has already been renewed.
     */
    private int payAgainStatus;
    private String wxNumber;
    private String wxQrcode;
    /**
     * 1 shows the identity authentication entry, 0 hides it.
     */
    private int authenticateStatus;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getHasExpired() {
        return hasExpired;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getRemainMemberDays() {
        return remainMemberDays;
    }

    public int getCanPayAgainDays() {
        return canPayAgainDays;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public int getPayAgainStatus() {
        return payAgainStatus;
    }

    /**
     * Lets the in-memory copy record a renewal, 1, without fetching the user again.
     */
    public void setPayAgainStatus(int payAgainStatus) {
        this.payAgainStatus = payAgainStatus;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public String getWxQrcode() {
        return wxQrcode;
    }

    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

}
