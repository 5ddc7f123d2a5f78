/*
 * Holds the history page for value assessments: an explanation line, a section title, a page title
 * and the list of past quarters, each a ValueAssessListBean. The list getter guards against null,
 * so callers can always iterate the result.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 价值主贴以前
 */
public class ValueAssessHistoryBean implements Serializable {

    /**
     * valueExplain : xx年xx季度开启
     * valueHistoriesTitle : 以前价值主贴
     * title : 说明
     * valueHistoriesVoList : [{"quarterTitle":"xxxx年xx季度","quarterPeriod":"xx季度","levelImg":"","jumpUrl":""}]
     */

    private String valueExplain;
    private String valueHistoriesTitle;
    private String title;
    private List<ValueAssessListBean> valueHistoriesVoList;

    public String getValueExplain() {
        return valueExplain;
    }

    public void setValueExplain(String valueExplain) {
        this.valueExplain = valueExplain;
    }

    public String getValueHistoriesTitle() {
        return valueHistoriesTitle;
    }

    public void setValueHistoriesTitle(String valueHistoriesTitle) {
        this.valueHistoriesTitle = valueHistoriesTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a new empty ArrayList when no list was set. That list is not assigned to the field,
     * so items added to it are dropped and the next call returns another new empty list.
     */
    public List<ValueAssessListBean> getValueHistoriesVoList() {
        if (valueHistoriesVoList == null) {
            return new ArrayList<>();
        }
        return valueHistoriesVoList;
    }

    public void setValueHistoriesVoList(List<ValueAssessListBean> valueHistoriesVoList) {
        this.valueHistoriesVoList = valueHistoriesVoList;
    }


}
