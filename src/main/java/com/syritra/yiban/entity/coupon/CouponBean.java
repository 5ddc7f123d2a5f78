/*
 * Coupon display data kept entirely as strings, including the flags and the count, with direct get
 * and set access.
 */
package com.syritra.yiban.entity.coupon;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String isShow;
    private String isHave;
    private String cardCouponRuleDesc;
    /**
     * validCount is text, so any arithmetic or numeric comparison needs parsing by the caller, and
     * Integer.parseInt throws on null or non-numeric values.
     */
    private String validCount;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public String getCardCouponRuleDesc() {
        return cardCouponRuleDesc;
    }

    public void setCardCouponRuleDesc(String cardCouponRuleDesc) {
        this.cardCouponRuleDesc = cardCouponRuleDesc;
    }

    public String getValidCount() {
        return validCount;
    }

    public void setValidCount(String validCount) {
        this.validCount = validCount;
    }
}
