/*
 * Describes one value-assessment entry shown to the user: title, cover image, type, jump URL,
 * quarter and opening time, plus int flags for visibility, update, evaluated and having a
 * superior. The accessors are plain pass-throughs. setTitleName names its parameter title but
 * still writes titleName.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

public class ValueAssessCategoryBean implements Serializable {
    /**
     * "titleName": "规则2",
     * "coverUrl": "",
     * "showStatus": 0
     */
    private String valueId;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    private String titleName;
    private String coverUrl;
    private int type;
    private String jumpUrl;
    /**
     * quarter : 1
     * openValueTime : yyyy-MM-dd
     */

    private String quarter;
    /**
     * openValueTime is kept as a String in the yyyy-MM-dd pattern noted above. Nothing here parses
     * or checks it, so a malformed value only shows up wherever it is later parsed.
     */
    private String openValueTime;
    /**
     * 是否展示
     * 0 不展示 1 展示
     */
    private int showStatus;

    /**
     * These three flags have no documented values here, and like showStatus they read 0 when
     * unset.
     */
    private int isUpdate;
    private int isEvaluated;
    private int hasSuperior;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String title) {
        this.titleName = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getOpenValueTime() {
        return openValueTime;
    }

    public void setOpenValueTime(String openValueTime) {
        this.openValueTime = openValueTime;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }


    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public int getHasSuperior() {
        return hasSuperior;
    }

    public void setHasSuperior(int hasSuperior) {
        this.hasSuperior = hasSuperior;
    }


}
