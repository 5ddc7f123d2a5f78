/*
 * Bundles one child's wish list with the child's id, the wish id, a day count for the team and a
 * receive flag, all passed in at once through the constructor. Getters and setters then read or
 * replace each value one by one. Only the list getter adds logic, substituting an empty list for
 * null.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssistPartnerWishListInfo implements Serializable {

    private List<WishesListBean> assistWishList; // 心愿列表
    private long mPartnerId; // 伴学小朋友ID
    private long mPartnerWishId; // 心愿ID
    private int haveTeamTime;//己成立车队几天
    private int canReceive; //此位伴学车队是否有领取权
    /**
     * All five values must be known at construction because no no-argument constructor exists; the
     * list reference is stored without copying.
     */
    public AssistPartnerWishListInfo(List<WishesListBean> assistWishList, long mPartnerId, long mPartnerWishId, int haveTeamTime, int canReceive) {
        this.assistWishList = assistWishList;
        this.mPartnerId = mPartnerId;
        this.mPartnerWishId = mPartnerWishId;
        this.haveTeamTime = haveTeamTime;
        this.canReceive = canReceive;
    }

    public List<WishesListBean> getAssistWishList() {
        // Returns a new empty list on null without keeping it, so repeated calls each get a
        // different empty list.
        if (assistWishList == null) {
            return new ArrayList<>();
        }
        return assistWishList;
    }

    public void setAssistWishList(List<WishesListBean> assistWishList) {
        this.assistWishList = assistWishList;
    }

    /**
     * These accessors drop the m prefix of their fields; the values pass through unchanged.
     */
    public long getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(long mPartnerId) {
        this.mPartnerId = mPartnerId;
    }

    public long getPartnerWishId() {
        return mPartnerWishId;
    }

    public void setPartnerWishId(long mPartnerWishId) {
        this.mPartnerWishId = mPartnerWishId;
    }

    public int getHaveTeamTime() {
        return haveTeamTime;
    }

    public void setHaveTeamTime(int haveTeamTime) {
        this.haveTeamTime = haveTeamTime;
    }

    public int getCanReceive() {
        return canReceive;
    }

    public void setCanReceive(int canReceive) {
        this.canReceive = canReceive;
    }
}
