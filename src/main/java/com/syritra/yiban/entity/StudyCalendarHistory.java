/*
 * Serializable data holder for one month of study history: two strings bounding the month and a
 * list of day records, each of which holds only a creation time string. It has plain getters and
 * setters and no logic.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;
import java.util.List;

public class StudyCalendarHistory implements Serializable{

    String firstDayOfMonth;
    String lastDayOfMonth;
    List<StudyDayHistory> courseTaskRecordEntityList;

    public static class StudyDayHistory implements Serializable{
        /**
         * Defaults to an empty string, so the getter returns empty rather than null unless null is
         * set explicitly.
         */
        String gmtCreated = "";

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }
    }

    public List<StudyDayHistory> getCourseTaskRecordEntityList() {
        return courseTaskRecordEntityList;
    }

    public String getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    public String getLastDayOfMonth() {
        return lastDayOfMonth;
    }

    public void setCourseTaskRecordEntityList(List<StudyDayHistory> courseTaskRecordEntityList) {
        this.courseTaskRecordEntityList = courseTaskRecordEntityList;
    }

    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void setLastDayOfMonth(String lastDayOfMonth) {
        this.lastDayOfMonth = lastDayOfMonth;
    }
}
