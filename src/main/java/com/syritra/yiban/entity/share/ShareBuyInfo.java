/*
 * Holds the texts, price, buyer count and images of the membership purchase page. Each image is
 * wrapped in an Img holding a single URL.
 */
package com.syritra.yiban.entity.share;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the membership purchase/invitation page.
 */
public class ShareBuyInfo implements Serializable {

    /**
     * Price; shown truncated to a whole number.
     */
    private double amount;
    private String pageInfo;
    private String pageDesc;
    private String buttonDesc;
    /**
     * A plain int count of buyers, 0 when omitted.
     */
    private int buyCount;
    private List<Img> imgList;

    /**
     * Truncation drops the fraction instead of rounding, so 99.9 shows as 99, not 100.
     */
    public double getAmount() {
        return amount;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public List<Img> getImgList() {
        return imgList;
    }

    public static class Img implements Serializable {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

    }
}
