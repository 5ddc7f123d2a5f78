/*
 * Bundles a user's profile summary: a credit total, a grade, a day-range object of type
 * BasicDaySaleBean and a BasicUserBean with personal details, matching the nested JSON sample.
 * Neither object getter substitutes a default, so getDay and getUserInfo return null when the
 * field was never set.
 */
package com.syritra.yiban.entity.mine;

import com.syritra.yiban.common.bean.BasicDaySaleBean;
import com.syritra.yiban.common.bean.BasicUserBean;

import java.io.Serializable;

/**
 * 我的个人信息
 */
public class MineUserInfoBean implements Serializable {
    /**
     * creditTotal : 0
     * day : {"endDayOfWeek":"周六","beginDay":"18"}
     * grade : 0
     * userInfo : {"wxNo":"","nickname":"","name":"","description":"","avatar":"","spareMobile":"","mobile":"","sex":1,"age":25}
     */

    private int creditTotal;
    private int grade;
    private BasicDaySaleBean day;
    private BasicUserBean userInfo;

    public int getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(int creditTotal) {
        this.creditTotal = creditTotal;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public BasicDaySaleBean getDay() {
        return day;
    }

    public void setDay(BasicDaySaleBean day) {
        this.day = day;
    }

    public BasicUserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BasicUserBean userInfo) {
        this.userInfo = userInfo;
    }

}
