/*
 * Wraps one page of study-history records together with its place in the paging.
 */
package com.syritra.yiban.entity.book;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the study history. More pages exist while pageIndex is below pageTotal.
 */
public class BookStudyRecordInfo implements Serializable {

    private int pageIndex;
    private int pageTotal;
    /**
     * Nothing initialises it, so it is null when the answer omits it.
     */
    private List<StudyRecordListBean> recordVoList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<StudyRecordListBean> getRecordVoList() {
        return recordVoList;
    }

}
