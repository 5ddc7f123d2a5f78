/*
 * Read-only wrapper around the user plus badge, credit and today's-sales display data. Nested
 * objects stay null when the answer lacks them, so userInfo and day must be checked before use.
 */
package com.syritra.yiban.common.bean;

import java.io.Serializable;

/**
 * The "my info" answer (same shape as entity.mine.MineUserInfoBean). Stored as JSON under
 * "my_self_info".
 */
public class BasicUserInfoBean implements Serializable {

    /**
     * Same type as the value stored under "user_info"; null when absent.
     */
    private BasicUserBean userInfo;
    /**
     * 1 to 3 pick a badge next to the name; 0 means none.
     */
    private int grade;
    private int creditTotal;
    /**
     * Today's sales; may be absent (null).
     */
    private BasicDaySaleBean day;
    /**
     * 1 shows today's sales block.
     */
    private int isShowTodayData;
    private String buyTitle;
    private String memberExpiredDesc;

    public BasicUserBean getUserInfo() {
        return userInfo;
    }

    public int getGrade() {
        return grade;
    }

    public int getCreditTotal() {
        return creditTotal;
    }

    public BasicDaySaleBean getDay() {
        return day;
    }

    public int getIsShowTodayData() {
        return isShowTodayData;
    }

    public String getBuyTitle() {
        return buyTitle;
    }

    public String getMemberExpiredDesc() {
        return memberExpiredDesc;
    }

}
