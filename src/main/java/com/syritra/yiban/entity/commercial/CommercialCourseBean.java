/*
 * Plain serializable holder for one course entry in a course type's list, with direct get and set
 * access and no validation.
 */
package com.syritra.yiban.entity.commercial;

import java.io.Serializable;

public class CommercialCourseBean implements Serializable {

    private long courseId;
    /**
     * courseLockStatus, isStudying and star are plain ints whose meaning the class does not
     * enforce; when unset, each reads 0.
     */
    private int courseLockStatus;
    private String coverUrl;
    private int isStudying;
    private int star;
    private String title;

    /**
     * courseId is a long primitive, so an unset course reads as id 0.
     */
    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getCourseLockStatus() {
        return courseLockStatus;
    }

    public void setCourseLockStatus(int courseLockStatus) {
        this.courseLockStatus = courseLockStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIsStudying() {
        return isStudying;
    }

    public void setIsStudying(int isStudying) {
        this.isStudying = isStudying;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
