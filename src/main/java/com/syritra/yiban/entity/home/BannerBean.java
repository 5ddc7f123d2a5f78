/*
 * Pairs a banner's image URL with the link a tap opens. Both stay null when the answer omits them,
 * since nothing else sets them.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;

/**
 * A home banner: bannerUrl is the image, bannerLink is opened on a tap (http(s) or an in-app
 * route).
 */
public class BannerBean implements Serializable {

    private String bannerUrl;
    private String bannerLink;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

}
