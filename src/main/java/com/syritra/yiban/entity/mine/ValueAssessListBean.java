/*
 * Represents one past quarter in the value-assessment history: a display title, a period label, a
 * level image, a jump URL and a value id. All are Strings with plain getters and setters that
 * return null when unset. It is the element type of ValueAssessHistoryBean's list.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

public class ValueAssessListBean implements Serializable {
    /**
     * quarterTitle : xxxx年xx季度
     * quarterPeriod : xx季度
     * levelImg :
     * jumpUrl :
     * "valueId": ""
     */
    private String valueId;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    private String quarterTitle;
    private String quarterPeriod;
    private String levelImg;
    private String jumpUrl;

    public String getQuarterTitle() {
        return quarterTitle;
    }

    public void setQuarterTitle(String quarterTitle) {
        this.quarterTitle = quarterTitle;
    }

    public String getQuarterPeriod() {
        return quarterPeriod;
    }

    public void setQuarterPeriod(String quarterPeriod) {
        this.quarterPeriod = quarterPeriod;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
