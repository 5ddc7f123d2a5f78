/*
 * Serializable data holder for one wish: its id, title, detail text, an extra info string, a
 * target credit count and a status code. These are exposed through getters and setters with no
 * logic.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

public class WishListBean implements Serializable{

    private String partnerWishDetail;
    /**
     * The id is a long, while the credit and status fields are ints.
     */
    private long partnerWishId;
    private String partnerWishTitle;
    private int targetCredit;
    private String wishInfo;
    /**
     * Status is a raw int, and no constants or checks for its values are defined here.
     */
    private int wishStatus;

    public String getPartnerWishDetail() {
        return partnerWishDetail;
    }

    public long getPartnerWishId() {
        return partnerWishId;
    }

    public String getPartnerWishTitle() {
        return partnerWishTitle;
    }

    public int getTargetCredit() {
        return targetCredit;
    }

    public String getWishInfo() {
        return wishInfo;
    }

    public int getWishStatus() {
        return wishStatus;
    }

    public void setPartnerWishDetail(String partnerWishDetail) {
        this.partnerWishDetail = partnerWishDetail;
    }

    public void setPartnerWishId(long partnerWishId) {
        this.partnerWishId = partnerWishId;
    }

    public void setPartnerWishTitle(String partnerWishTitle) {
        this.partnerWishTitle = partnerWishTitle;
    }

    public void setTargetCredit(int targetCredit) {
        this.targetCredit = targetCredit;
    }

    public void setWishInfo(String wishInfo) {
        this.wishInfo = wishInfo;
    }

    public void setWishStatus(int wishStatus) {
        this.wishStatus = wishStatus;
    }
}
