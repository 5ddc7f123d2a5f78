/*
 * Holds one invitation card built in code: the card text, days, poster image URL, nickname and
 * link, set one by one through setters. Only info, days, imgUrl, nickname and shareUrl have
 * getters, so avatar can be written but not read through this class.
 */
package com.syritra.yiban.entity.share;

import java.io.Serializable;

/**
 * One invitation card, built locally from a ShareCardInfo (one per poster image). avatar is copied
 * in but not read back by any caller.
 */
public class ShareCardBean implements Serializable {

    private String info;
    private String avatar;
    private int days;
    private String imgUrl;
    private String nickname;
    private String shareUrl;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Takes one poster URL per card, so a ShareCardInfo with three URLs yields three cards that
     * differ only in this value.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
