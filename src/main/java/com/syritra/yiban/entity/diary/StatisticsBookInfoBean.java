/*
 * Pairs a page of StatisticsBookBean records with pageIndex and pageTotal, the same paging shape
 * as BookStudyRecordInfo. Nothing sets the fields, so an omitted list stays null.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the listened-books record.
 */
public class StatisticsBookInfoBean implements Serializable {

    private int pageIndex;
    private int pageTotal;
    private List<StatisticsBookBean> recordVoList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<StatisticsBookBean> getRecordVoList() {
        return recordVoList;
    }

}
