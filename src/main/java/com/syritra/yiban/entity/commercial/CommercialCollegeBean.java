/*
 * Holds a college page's banner address and its list of course types, each of which holds its own
 * courses; the list getter never returns null.
 */
package com.syritra.yiban.entity.commercial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommercialCollegeBean implements Serializable {

    private String bannerUrl;
    private List<CommercialCourseTypeBean> courseTypeVoList;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * When no list was set, this returns a new empty list on each call, so items added to that
     * result are not kept in the bean.
     */
    public List<CommercialCourseTypeBean> getCommercialCourseTypeList() {
        return courseTypeVoList == null ? new ArrayList<>() : courseTypeVoList;
    }

    public void setCommercialCourseTypeList(List<CommercialCourseTypeBean> courseTypeVoList) {
        this.courseTypeVoList = courseTypeVoList;
    }

}
