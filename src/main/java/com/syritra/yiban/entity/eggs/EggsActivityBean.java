/*
 * Plain serializable holder for one activity record: an id, two int flags, a back URL, and an end
 * time kept as an unparsed string. Each setter stores its argument as is, and each getter returns
 * the stored value with no checks or conversions. Callers must interpret the flags and parse
 * endTime themselves.
 */
package com.syritra.yiban.entity.eggs;

import java.io.Serializable;

public class EggsActivityBean implements Serializable {

    private int activityId;
    private int isOpen;
    private String backUrl;
    private String endTime;
    private int isNewEggChapter;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsNewEggChapter() {
        return isNewEggChapter;
    }

    public void setIsNewEggChapter(int isNewEggChapter) {
        this.isNewEggChapter = isNewEggChapter;
    }
}
