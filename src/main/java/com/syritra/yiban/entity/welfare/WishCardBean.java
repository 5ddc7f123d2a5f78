/*
 * Holds the data for a wish card: the sharer's profile, share texts and URL, the partner and wish
 * being helped, extra image URLs and a ranking of assisting team members. Plain getters and
 * setters pass values through unchanged, with three exceptions: the two list getters replace null
 * with an empty list, and getAssistInvitationInfo wraps bare invitation HTML in a full page.
 */
package com.syritra.yiban.entity.welfare;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishCardBean implements Serializable {

    private String nickname;
    private String avatar;
    private String info;
    private String imgUrl;
    private int days;
    private String shareUrl;
    private String congratulationInfo;
    private String invitationInfo;
    private String sharePageDesc;
    private long partnerId;
    private String partnerName;
    private String partnerHeadUrl;
    private int partnerAge;
    private String partnerSchool;
    private String partnerClassPosition;
    private long partnerWishId;
    private String partnerWishTitle;
    private String partnerWishDetail;
    private List<String> imgUrlOther;
    /**
     * Ranking of assisting members held as TeamMemberBean objects, so each entry's getNickname can
     * show "我" for the current user.
     */
    private List<TeamMemberBean> assistRank;

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getInfo() { return info; }

    public void setInfo(String info) { this.info = info; }

    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public int getDays() { return days; }

    public void setDays(int days) { this.days = days; }

    public String getShareUrl() { return shareUrl; }

    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

    public String getCongratulationInfo() { return congratulationInfo; }

    public void setCongratulationInfo(String congratulationInfo) { this.congratulationInfo = congratulationInfo; }

    public String getInvitationInfo() { return invitationInfo; }

    /**
     * 邀请信息没有 html 标签时，包装成完整的 HTML 文档返回
     */
    public String getAssistInvitationInfo() {
        // Null or empty text is returned unchanged; the test looks only for the exact lowercase
        // "<html>", so a tag with attributes or uppercase letters does not count and that text is
        // wrapped as well.
        if (TextUtils.isEmpty(invitationInfo) || invitationInfo.indexOf("<html>") != -1){
            return invitationInfo;
        }
        // The wrapper declares UTF-8, sets the viewport to device width at scale 1.0 and zeroes
        // the body's margin and padding; for example "<p>Hi</p>" becomes a full document whose
        // body holds "<div><p>Hi</p></div>".
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"></head><body style='margin:0;padding:0'><div>"+ invitationInfo + "</div></body></html>";
    }

    public void setInvitationInfo(String invitationInfo) { this.invitationInfo = invitationInfo; }

    public String getSharePageDesc() { return sharePageDesc; }

    public void setSharePageDesc(String sharePageDesc) { this.sharePageDesc = sharePageDesc; }

    public long getPartnerId() { return partnerId; }

    public void setPartnerId(long partnerId) { this.partnerId = partnerId; }

    public String getPartnerName() { return partnerName; }

    public void setPartnerName(String partnerName) { this.partnerName = partnerName; }

    public String getPartnerHeadUrl() { return partnerHeadUrl; }

    public void setPartnerHeadUrl(String partnerHeadUrl) { this.partnerHeadUrl = partnerHeadUrl; }

    public int getPartnerAge() { return partnerAge; }

    public void setPartnerAge(int partnerAge) { this.partnerAge = partnerAge; }

    public String getPartnerSchool() { return partnerSchool; }

    public void setPartnerSchool(String partnerSchool) { this.partnerSchool = partnerSchool; }

    public String getPartnerClassPosition() { return partnerClassPosition; }

    public void setPartnerClassPosition(String partnerClassPosition) { this.partnerClassPosition = partnerClassPosition; }

    public long getPartnerWishId() { return partnerWishId; }

    public void setPartnerWishId(long partnerWishId) { this.partnerWishId = partnerWishId; }

    public String getPartnerWishTitle() { return partnerWishTitle; }

    public void setPartnerWishTitle(String partnerWishTitle) { this.partnerWishTitle = partnerWishTitle; }

    public String getPartnerWishDetail() { return partnerWishDetail; }

    public void setPartnerWishDetail(String partnerWishDetail) { this.partnerWishDetail = partnerWishDetail; }

    /**
     * When the field is unset, a fresh empty list is returned on every call and never stored, so
     * items added to that list are lost; callers must use setImgUrlOther to keep changes.
     */
    public List<String> getImgUrlOther() {
        if (imgUrlOther == null){
            return new ArrayList<>();
        }
        return imgUrlOther;
    }

    public void setImgUrlOther(List<String> imgUrlOther) { this.imgUrlOther = imgUrlOther; }

    /**
     * Same null rule as getImgUrlOther: the empty fallback list is new on each call and never kept
     * in the field.
     */
    public List<TeamMemberBean> getAssistRank() {
        if (assistRank==null){
            return new ArrayList<>();
        }
        return assistRank;
    }

    public void setAssistRank(List<TeamMemberBean> assistRank) { this.assistRank = assistRank; }
}
