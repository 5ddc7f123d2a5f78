/*
 * Splits wish records into two independent lists, myTeamWish and othersTeamWish, each holding
 * PartnerInfoListBean entries. Both getters return the stored list as is, so a missing list stays
 * null rather than empty.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * 车队心愿列表{@link com.syritra.yiban.entity.welfare.PartnerInfoListBean}
 */
public class SupportWishInfoBean implements Serializable {

    /**
     * The two lists are stored separately; nothing here stops one record from appearing in both.
     */
    private List<PartnerInfoListBean> myTeamWish;
    private List<PartnerInfoListBean> othersTeamWish;

    public List<PartnerInfoListBean> getMyTeamWish() {
        return myTeamWish;
    }

    public void setMyTeamWish(List<PartnerInfoListBean> myTeamWish) {
        this.myTeamWish = myTeamWish;
    }

    public List<PartnerInfoListBean> getOthersTeamWish() {
        return othersTeamWish;
    }

    public void setOthersTeamWish(List<PartnerInfoListBean> othersTeamWish) {
        this.othersTeamWish = othersTeamWish;
    }
}
