/*
 * Holds one row of a wish list: the wish id, title, info and detail text, target credit, a status
 * code with its display description, wish type, captain id, helper count and a nickname. All
 * members are plain getters and setters. Codes such as wishStatus and wishType are stored as raw
 * ints, and statusDesc is kept separately rather than derived from wishStatus.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

public class WishesListBean implements Serializable {

    /**
     * Stored as an int here, while SupportedInfoBean and WishCardBean keep the partner wish id as
     * a long, so moving the id from those beans into this one needs a narrowing cast.
     */
    private int partnerWishId;
    private String partnerWishTitle;
    private String wishInfo;
    private String partnerWishDetail;
    private int targetCredit;
    private int wishStatus;
    private String statusDesc;
    private int wishType;
    private long captainId;
    private int helpPeoples;
    private String nickname;

    public int getPartnerWishId() { return partnerWishId; }

    public void setPartnerWishId(int partnerWishId) { this.partnerWishId = partnerWishId; }

    public String getPartnerWishTitle() { return partnerWishTitle; }

    public void setPartnerWishTitle(String partnerWishTitle) { this.partnerWishTitle = partnerWishTitle; }

    public String getWishInfo() { return wishInfo; }

    public void setWishInfo(String wishInfo) { this.wishInfo = wishInfo; }

    public String getPartnerWishDetail() { return partnerWishDetail; }

    public void setPartnerWishDetail(String partnerWishDetail) { this.partnerWishDetail = partnerWishDetail; }

    public int getTargetCredit() { return targetCredit; }

    public void setTargetCredit(int targetCredit) { this.targetCredit = targetCredit; }

    public int getWishStatus() { return wishStatus; }

    public void setWishStatus(int wishStatus) { this.wishStatus = wishStatus; }

    public String getStatusDesc() { return statusDesc; }

    public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }

    public int getWishType() { return wishType; }

    public void setWishType(int wishType) { this.wishType = wishType; }

    public int getHelpPeoples() { return helpPeoples; }

    public void setHelpPeoples(int helpPeoples) { this.helpPeoples = helpPeoples; }

    public long getCaptainId() { return captainId; }

    public void setCaptainId(long captainId) { this.captainId = captainId; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }
}
