/*
 * Groups a wish title and a count with a list of PartnerInfoListBean records; only the list getter
 * does more than read its field.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssistPartnerListBean implements Serializable {

    private String wishTitle;
    private int countWish;
    private List<PartnerInfoListBean> myPartnerInfoVoList;

    public String getWishTitle() {
        return wishTitle;
    }

    public void setWishTitle(String wishTitle) {
        this.wishTitle = wishTitle;
    }

    public int getCountWish() {
        return countWish;
    }

    public void setCountWish(int countWish) {
        this.countWish = countWish;
    }

    /**
     * The accessors are named for partnerInfoList while the field is myPartnerInfoVoList; code
     * going through either accessor reaches the same field.
     */
    public List<PartnerInfoListBean> getPartnerInfoList() {
        // Null yields a fresh empty ArrayList that is not stored, so callers can iterate without a
        // null check.
        if (myPartnerInfoVoList == null) {
            return new ArrayList<>();
        }
        return myPartnerInfoVoList;
    }

    public void setPartnerInfoList(List<PartnerInfoListBean> myPartnerInfoVoList) {
        this.myPartnerInfoVoList = myPartnerInfoVoList;
    }
}
