/*
 * Carries a donor list for one wish together with that wish's id and type, all supplied through
 * the constructor and replaceable through setters. Only the list getter adds logic, shielding
 * callers from a null list.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssistPartnerBoardInfo implements Serializable {

    private List<WishLoveTopBean> wishLoveTopList; // 爱心榜
    private long mPartnerWishId; // 伴学小朋友心愿ID
    private int mWishType;//资助类型


    /**
     * The caller's list reference is kept as is, so later changes made through that list show
     * through this object.
     */
    public AssistPartnerBoardInfo(List<WishLoveTopBean> wishLoveTopList, long mPartnerWishId, int mWishType) {
        this.wishLoveTopList = wishLoveTopList;
        this.mPartnerWishId = mPartnerWishId;
        this.mWishType = mWishType;
    }

    public List<WishLoveTopBean> getWishLoveTopList() {
        // On null, returns a new empty list that is not written back to the field, so adding to it
        // has no lasting effect.
        if (wishLoveTopList == null) {
            return new ArrayList<>();
        }
        return wishLoveTopList;
    }

    public void setWishLoveTopList(List<WishLoveTopBean> wishLoveTopList) {
        this.wishLoveTopList = wishLoveTopList;
    }

    public long getmPartnerWishId() {
        return mPartnerWishId;
    }

    public void setmPartnerWishId(long mPartnerWishId) {
        this.mPartnerWishId = mPartnerWishId;
    }

    public int getmWishType() {
        return mWishType;
    }

    public void setmWishType(int mWishType) {
        this.mWishType = mWishType;
    }

}
