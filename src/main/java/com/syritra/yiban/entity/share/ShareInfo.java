/*
 * Holds the four parts of a WeChat share (image, link, title and description), plus a type used
 * when the object is built from an H5 share request. Every field has a setter, so local code can
 * fill it piece by piece from the request's parameters.
 */
package com.syritra.yiban.entity.share;

import java.io.Serializable;

/**
 * What to share to WeChat: title (shareInfo), description, thumbnail image and link. Also built
 * locally from the parameters of an H5 page's share request, where type picks the invitation card
 * to open.
 */
public class ShareInfo implements Serializable {

    private String shareImg;
    private String shareUrl;
    /**
     * The share title.
     */
    private String shareInfo;
    private String shareDesc;
    /**
     * It is 0 by default, which is what a server-sent ShareInfo without a type holds.
     */
    private int type;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
