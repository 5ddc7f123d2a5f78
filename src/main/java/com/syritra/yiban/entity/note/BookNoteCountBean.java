/*
 * Plain holder for note statistics: a days count, a note count, a description string, plan start
 * and end times kept as unparsed strings, and an int status. Int fields read 0 until set, string
 * getters return null until set, and nothing here checks or derives any value.
 */
package com.syritra.yiban.entity.note;

import java.io.Serializable;

public class BookNoteCountBean implements Serializable {
    private int writeNoteDays;
    private int noteCount;
    private String validNoteDesc;
    /**
     * The start and end times are stored as given, and no ordering between them is checked.
     */
    private String nowPlanStartTime;
    private String nowPlanEndTime;
    private int payAgainStatus;

    public int getWriteNoteDays() {
        return writeNoteDays;
    }

    public void setWriteNoteDays(int writeNoteDays) {
        this.writeNoteDays = writeNoteDays;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public String getValidNoteDesc() {
        return validNoteDesc;
    }

    public void setValidNoteDesc(String validNoteDesc) {
        this.validNoteDesc = validNoteDesc;
    }

    public String getNowPlanStartTime() {
        return nowPlanStartTime;
    }

    public void setNowPlanStartTime(String nowPlanStartTime) {
        this.nowPlanStartTime = nowPlanStartTime;
    }

    public String getNowPlanEndTime() {
        return nowPlanEndTime;
    }

    public void setNowPlanEndTime(String nowPlanEndTime) {
        this.nowPlanEndTime = nowPlanEndTime;
    }

    public int getPayAgainStatus() {
        return payAgainStatus;
    }

    public void setPayAgainStatus(int payAgainStatus) {
        this.payAgainStatus = payAgainStatus;
    }
}
