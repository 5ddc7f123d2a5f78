/*
 * Holds one tile of the study statistics: a cover, a title, a number with its unit, and an
 * optional explanation whose presence is flagged by isDesc.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;

/**
 * One item of the study statistics (StudyStatisticsBean.userLearnDataVoList).
 */
public class StudyDataBean implements Serializable {

    private String coverImage;
    private String title;
    /**
     * Shown as data followed by dataUnit.
     */
    private int data;
    /**
     * For example, data 35 with a unit of minutes shows as 35 followed by that unit.
     */
    private String dataUnit;
    /**
     * 1: desc holds an explanation to show.
     */
    private int isDesc;
    private String desc;

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    public int getData() {
        return data;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public int getIsDesc() {
        return isDesc;
    }

    public String getDesc() {
        return desc;
    }

}
