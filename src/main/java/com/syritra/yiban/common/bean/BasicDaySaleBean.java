/*
 * Read-only holder with getters only, so its values come from the parsed answer.
 */
package com.syritra.yiban.common.bean;

import java.io.Serializable;

/**
 * Today's sales figures (BasicUserInfoBean.day). Callers only print them with String.valueOf; the
 * money amounts are kept as strings so the server's formatting is shown as sent.
 */
public class BasicDaySaleBean implements Serializable {

    /**
     * An int, so a value missing from the answer reads as 0 rather than null.
     */
    private int totalOrders;
    private String totalRevenue;
    private String totalSaleVolume;

    public int getTotalOrders() {
        return totalOrders;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public String getTotalSaleVolume() {
        return totalSaleVolume;
    }

}
