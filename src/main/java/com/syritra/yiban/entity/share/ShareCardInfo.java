/*
 * Carries the server's invitation-card data: poster URLs, a single fallback image, the text, the
 * avatar, the number of days, the nickname and the share link. Its fields are copied into
 * ShareCardBean objects, one per poster.
 */
package com.syritra.yiban.entity.share;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of shareCard. The invitation screen makes one ShareCardBean per URL in imgUrlOther, or a
 * single one from imgUrl when that list is empty.
 */
public class ShareCardInfo implements Serializable {

    private List<String> imgUrlOther;
    private String imgUrl;
    private String info;
    private String avatar;
    /**
     * Copied unchanged into the days of each card built from this answer.
     */
    private int days;
    private String nickname;
    private String shareUrl;

    public List<String> getImgUrlOther() {
        return imgUrlOther;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDays() {
        return days;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
