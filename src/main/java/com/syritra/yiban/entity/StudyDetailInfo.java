/*
 * Serializable data holder for study details: a date value for today, two credit totals, and two
 * lists of nested beans, one of task records and one of tasks. Every member is a plain field with
 * a getter and setter, and nothing validates or derives values.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;
import java.util.List;

public class StudyDetailInfo implements Serializable{

    /**
     * These three fields are public and also have accessors, so callers may bypass the setters.
     * The date is an int, while both credit counts are longs.
     */
    public int todayStudyDate;
    public long totalCredit;
    public long todayStudyCredit;

    /**
     * Both lists stay null until a setter assigns them, and the getters return the stored list
     * itself, not a copy.
     */
    private List<CourseTaskRecordEntityBean> courseTaskRecordEntityList;

    private List<CourseTaskEntityBean> courseTaskEntityList;

    public int getTodayStudyDate() {
        return todayStudyDate;
    }

    public void setTodayStudyDate(int todayStudyDate) {
        this.todayStudyDate = todayStudyDate;
    }

    public long getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(long totalCredit) {
        this.totalCredit = totalCredit;
    }

    public long getTodayStudyCredit() {
        return todayStudyCredit;
    }

    public void setTodayStudyCredit(long todayStudyCredit) {
        this.todayStudyCredit = todayStudyCredit;
    }

    public List<CourseTaskRecordEntityBean> getCourseTaskRecordEntityList() {
        return courseTaskRecordEntityList;
    }

    public void setCourseTaskRecordEntityList(List<CourseTaskRecordEntityBean> courseTaskRecordEntityList) {
        this.courseTaskRecordEntityList = courseTaskRecordEntityList;
    }

    public List<CourseTaskEntityBean> getCourseTaskEntityList() {
        return courseTaskEntityList;
    }

    public void setCourseTaskEntityList(List<CourseTaskEntityBean> courseTaskEntityList) {
        this.courseTaskEntityList = courseTaskEntityList;
    }

    /**
     * The nested classes are static and Serializable, so a populated instance can be serialized as
     * long as the list implementations are too. This bean has addCredit and userId, which
     * CourseTaskEntityBean lacks, and its gmtUpdate is an Object where the other bean's is a
     * String.
     */
    public static class CourseTaskRecordEntityBean implements Serializable{
        private int addCredit;
        private String gmtCreated;
        /**
         * Typed Object, so it holds whatever value was assigned, and callers must check its type
         * before use.
         */
        private Object gmtUpdate;
        private int id;
        private Object isAlive;
        private int taskContent;
        private int taskType;
        /**
         * The user id is a long, while the record id is an int.
         */
        private long userId;

        public int getAddCredit() {
            return addCredit;
        }

        public void setAddCredit(int addCredit) {
            this.addCredit = addCredit;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public Object getGmtUpdate() {
            return gmtUpdate;
        }

        public void setGmtUpdate(Object gmtUpdate) {
            this.gmtUpdate = gmtUpdate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getIsAlive() {
            return isAlive;
        }

        public void setIsAlive(Object isAlive) {
            this.isAlive = isAlive;
        }

        public int getTaskContent() {
            return taskContent;
        }

        public void setTaskContent(int taskContent) {
            this.taskContent = taskContent;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * Task bean whose credit field sits where the record bean has addCredit. It carries no user
     * id.
     */
    public static class CourseTaskEntityBean implements Serializable{
        private int credit;
        private String gmtCreated;
        private String gmtUpdate;
        private int id;
        /**
         * As in the record bean, isAlive is an untyped Object.
         */
        private Object isAlive;
        private int taskContent;
        private int taskType;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getIsAlive() {
            return isAlive;
        }

        public void setIsAlive(Object isAlive) {
            this.isAlive = isAlive;
        }

        public int getTaskContent() {
            return taskContent;
        }

        public void setTaskContent(int taskContent) {
            this.taskContent = taskContent;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }
    }
}
