/*
 * Carries one day's study statistics for a user. The only constructor takes the duration and the
 * statistics time, and every other field stays at its default until a setter or deserialization
 * fills it.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;

/**
 * 每日学习时长上报/每日统计学习时长
 */
public class DaysStudyTimesBean implements Serializable {


    /**
     * id : 人次表自增id
     * userId : 用户表自增id
     * studyDuration : 累计学习时长
     * studyCredit : 累计学习充电值
     * finishTaskNum : 累计任务数
     * isFinishPlan : 是否按时完成任务
     * statTime : 统计时间
     * gmtCreated : 创建时间
     * gmtUpdate : 更新时间
     * isAlive : 逻辑删除标识位
     */
    private long id;
    /**
     * userId is a long primitive, so an unset user reads as 0 rather than null.
     */
    private long userId;
    private int studyDuration;
    private int studyCredit;
    private int finishTaskNum;
    private int isFinishPlan;
    /**
     * statTime, gmtCreated and gmtUpdate are raw strings, and none of them is parsed here.
     */
    private String statTime;
    private String gmtCreated;
    private String gmtUpdate;
    private int isAlive;


    /**
     * There is no no-arg constructor, so code that needs an instance must pass these two values.
     * For example, new DaysStudyTimesBean(30, t) leaves id, userId, studyCredit, finishTaskNum,
     * isFinishPlan and isAlive at 0, and gmtCreated and gmtUpdate at null.
     */
    public DaysStudyTimesBean(int studyDuration, String statTime) {
        this.studyDuration = studyDuration;
        this.statTime = statTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getStudyCredit() {
        return studyCredit;
    }

    public void setStudyCredit(int studyCredit) {
        this.studyCredit = studyCredit;
    }

    public int getFinishTaskNum() {
        return finishTaskNum;
    }

    public void setFinishTaskNum(int finishTaskNum) {
        this.finishTaskNum = finishTaskNum;
    }

    public int getIsFinishPlan() {
        return isFinishPlan;
    }

    public void setIsFinishPlan(int isFinishPlan) {
        this.isFinishPlan = isFinishPlan;
    }

    public String getStatTime() {
        return statTime;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public String getGmtUpdate() {
        return gmtUpdate;
    }

    public void setGmtUpdate(String gmtUpdate) {
        this.gmtUpdate = gmtUpdate;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }
}
