/*
 * Carries the user identity fields and page keys needed to open the payment page: pageKey for a
 * renewal and buyPageKey for a first purchase, with isOpenBuyPage gating the latter.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

/**
 * Parameters for opening the StarPay payment page (first purchase or renewal).
 */
public class RenewPayParams implements Serializable {

    private String openId;
    private String unionId;
    /**
     * Capital N, as the callers spell it.
     */
    private String nickName;
    private String avatar;
    /**
     * A long, so large user ids fit; it is 0 when the answer omits it.
     */
    private long userId;
    /**
     * Page key of a renewal.
     */
    private String pageKey;
    /**
     * Page key of a first purchase.
     */
    private String buyPageKey;
    /**
     * 0: a first purchase opens no payment page.
     */
    private int isOpenBuyPage;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getUserId() {
        return userId;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getBuyPageKey() {
        return buyPageKey;
    }

    public int getIsOpenBuyPage() {
        return isOpenBuyPage;
    }

}
