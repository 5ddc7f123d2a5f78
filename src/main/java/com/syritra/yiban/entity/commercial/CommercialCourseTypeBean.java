/*
 * Groups courses under one titled section with total and finished counts; CommercialCollegeBean
 * holds a list of these, and each of them holds a list of CommercialCourseBean.
 */
package com.syritra.yiban.entity.commercial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommercialCourseTypeBean implements Serializable {

    /**
     * allCourseNum and finishCourseNum are set independently; nothing checks that the finished
     * count stays within the total or matches the size of the course list.
     */
    private int allCourseNum;
    private long courseSectionId;
    private String courseTypeTitle;
    private int finishCourseNum;
    private List<CommercialCourseBean> courseModuleVoList;

    public int getAllCourseNum() {
        return allCourseNum;
    }

    public void setAllCourseNum(int allCourseNum) {
        this.allCourseNum = allCourseNum;
    }

    public long getCourseSectionId() {
        return courseSectionId;
    }

    public void setCourseSectionId(long courseSectionId) {
        this.courseSectionId = courseSectionId;
    }

    public String getCourseTypeTitle() {
        return courseTypeTitle;
    }

    public void setCourseTypeTitle(String courseTypeTitle) {
        this.courseTypeTitle = courseTypeTitle;
    }

    public int getFinishCourseNum() {
        return finishCourseNum;
    }

    public void setFinishCourseNum(int finishCourseNum) {
        this.finishCourseNum = finishCourseNum;
    }

    /**
     * Null-safe like the list getter in CommercialCollegeBean: it returns a fresh empty list when
     * unset, so anything added to that result is lost.
     */
    public List<CommercialCourseBean> getCommercialCourseList() {
        return courseModuleVoList == null ? new ArrayList<>() : courseModuleVoList;
    }

    public void setCommercialCourseList(List<CommercialCourseBean> courseModuleVoList) {
        this.courseModuleVoList = courseModuleVoList;
    }
}
