/*
 * Holds what the coupon and book-list invitation dialogs draw on a share card: candidate poster
 * URLs, the sharer's avatar and nickname, a text and the link to share. All fields are read-only
 * here and are filled only when the answer is parsed.
 */
package com.syritra.yiban.entity.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Share card of the coupon and book-list invitation dialogs. One of imgUrlOther is picked at
 * random as the poster.
 */
public class ShareCardBean implements Serializable {

    /**
     * A random pick only works when the list holds at least one URL.
     */
    private List<String> imgUrlOther;
    private String avatar;
    private String shareUrl;
    private String nickname;
    private String info;

    public List<String> getImgUrlOther() {
        return imgUrlOther;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInfo() {
        return info;
    }

}
