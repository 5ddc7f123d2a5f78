/*
 * Serializable study-reward status made of four ints. The only constructor takes all four values,
 * so every instance starts fully filled in; setters allow later changes.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

public class StudyAwardStatusBean implements Serializable {
    /**
     * obtainMoney : 0  获得金额
     * studyDays : 0 已学习天数
     * imageId : 0 已经点亮的图标
     * isArrived : 0 是否领取过，0：否  1：是
     */

    private int obtainMoney;
    private int studyDays;
    private int imageId;
    private int isArrived;

    /**
     * There is no no-arg constructor; Java deserialization still works because Object is the first
     * non-serializable superclass, but code that builds instances through a default constructor
     * cannot create this class.
     */
    public StudyAwardStatusBean(int obtainMoney, int studyDays, int imageId, int isArrived) {
        this.obtainMoney = obtainMoney;
        this.studyDays = studyDays;
        this.imageId = imageId;
        this.isArrived = isArrived;
    }

    public int getObtainMoney() {
        return obtainMoney;
    }

    public void setObtainMoney(int obtainMoney) {
        this.obtainMoney = obtainMoney;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(int isArrived) {
        // The setter takes any int; nothing limits isArrived to the documented 0 and 1.
        this.isArrived = isArrived;
    }
}
