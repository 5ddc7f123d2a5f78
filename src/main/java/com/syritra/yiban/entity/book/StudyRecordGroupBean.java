/*
 * Groups study-record entries under a header and a footer title; the constructor takes all three.
 * Unlike the other beans here, it is not Serializable.
 */
package com.syritra.yiban.entity.book;

import java.util.List;

public class StudyRecordGroupBean {
    private String headerTitle;
    private String footerTitle;
    /**
     * Stored by reference, so later changes to the caller's list show up here; it holds null if
     * null is passed, and the getter returns the same instance without copying.
     */
    private List<StudyRecordListBean> studyRecordLists;

    public StudyRecordGroupBean(String headerTitle, String footerTitle, List<StudyRecordListBean> studyRecordLists) {
        this.headerTitle = headerTitle;
        this.footerTitle = footerTitle;
        this.studyRecordLists = studyRecordLists;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public List<StudyRecordListBean> getStudyRecordLists() {
        return studyRecordLists;
    }

    public void setStudyRecordLists(List<StudyRecordListBean> studyRecordLists) {
        this.studyRecordLists = studyRecordLists;
    }
}
