/*
 * One calendar day's study record, linked to its neighbours through next and pre so that a day can
 * tell whether it and the days beside it count as full. Callers set the links, and nothing here
 * keeps next and pre of two days pointing at each other.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;

public class CalendarHistoryBean implements Serializable {
    /**
     * 统计日期
     */
    private String statTime;
    /**
     * 累计学习时长
     */
    private int studyDuration;
    /**
     * 累计学习充电值
     */
    private int studyCredit;
    /**
     * 累计任务数
     */
    private int finishTaskNum;

    /**
     * 当天任务状态 1：未达标   2：达标   3：光速进度   4：超额完成
     */
    private int colorType;
    /**
     * 打卡图上的字
     */
    private int charType;
    /**
     * 是否按时完成任务
     */
    private int isFinishPlan;
    /**
     * 笔记校验是否有效
     */
    private int noteIsValid;
    /**
     * 向前的链表
     */
    private CalendarHistoryBean next;
    /**
     * 向后的链表
     */
    private CalendarHistoryBean pre;

    public int getNoteIsValid() {
        return noteIsValid;
    }

    public void setNoteIsValid(int noteIsValid) {
        this.noteIsValid = noteIsValid;
    }

    public String getStatTime() {
        return statTime;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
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

    public int getCharType() {
        return charType;
    }

    public void setCharType(int charType) {
        this.charType = charType;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public CalendarHistoryBean getNext() {
        return next;
    }

    public void setNext(CalendarHistoryBean next) {
        this.next = next;
    }

    public CalendarHistoryBean getPre() {
        return pre;
    }

    public void setPre(CalendarHistoryBean pre) {
        this.pre = pre;
    }

    /**
     * Either condition alone is enough: studyDuration 25 with colorType 1 gives true, and 10 with
     * colorType 2 gives true. However, 10 with colorType 3 or 4 gives false, because only code 2
     * counts.
     */
    public boolean isCurrentFull() {
        //学习时长不少于20，或者当天达标，则认为时间填满
        return (studyDuration >= 20 || colorType == 2);
    }

    /**
     * Returns false at the start of a chain where pre is null; otherwise it returns the previous
     * day's isCurrentFull.
     */
    public boolean isPreFull() {
        return (getPre() != null && getPre().isCurrentFull());
    }

    /**
     * Returns false at the end of a chain where next is null; otherwise it returns the following
     * day's isCurrentFull.
     */
    public boolean isNextFull() {
        return (getNext() != null && getNext().isCurrentFull());
    }

    /**
     * Both assignments repeat Java's zero defaults; colorType also starts at 0, which is outside
     * the documented 1 to 4 codes.
     */
    public CalendarHistoryBean() {
        studyDuration = 0;
        studyCredit = 0;
    }
}
