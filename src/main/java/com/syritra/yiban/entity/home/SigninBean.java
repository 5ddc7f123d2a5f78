/*
 * Holds one sign-in status record as plain fields, each with a getter and setter, and implements
 * Serializable so the object can be passed or stored whole. It does no computation or validation,
 * so every value is whatever the caller or deserializer put in.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;

/**
 * 签到
 */
public class SigninBean implements Serializable {

    /**
     * "beginDay" : "13",
     * "continuitySignInDays" : 5,
     * "currentTime" : "",
     * "endDayOfWeek" : "周六",
     * "isSignIn" : 1
     */

    private String beginDay;
    private int continuitySignInDays;
    private String currentTime;
    private String endDayOfWeek;
    /**
     * 本次签到可得到的积分数量
     */
    private int getCreditBySignIn;
    /**
     * 所得源动力总积分
     */
    private int totalCredit;

    /**
     * isSignIn is the only field with an explicit initializer, so a newly constructed bean reads 0
     * here until a setter or deserializer overwrites it. The other ints also default to 0, and the
     * Strings default to null.
     */
    private int isSignIn = 0;

    public String getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(String beginDay) {
        this.beginDay = beginDay;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getContinuitySignInDays() {
        return continuitySignInDays;
    }

    public void setContinuitySignInDays(int continuitySignInDays) {
        this.continuitySignInDays = continuitySignInDays;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEndDayOfWeek() {
        return endDayOfWeek;
    }

    public void setEndDayOfWeek(String endDayOfWeek) {
        this.endDayOfWeek = endDayOfWeek;
    }

    /**
     * The JavaBean property name derived from this getter is getCreditBySignIn, which matches the
     * field, so the getter itself ends up with the doubled prefix.
     */
    public int getGetCreditBySignIn() {
        return getCreditBySignIn;
    }

    public void setGetCreditBySignIn(int getCreditBySignIn) {
        this.getCreditBySignIn = getCreditBySignIn;
    }

    public int getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(int totalCredit) {
        this.totalCredit = totalCredit;
    }
}
