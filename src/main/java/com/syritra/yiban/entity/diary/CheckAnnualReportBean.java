/*
 * Result of an annual report check: two int flags plus an optional nested CardInfoBean that
 * describes the gifted poster.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;

public class CheckAnnualReportBean implements Serializable {


    /**
     * hasBill : 0未赠送    1已赠送
     * hasPresented : 0不可赠送  1可以赠送
     */


    private CardInfoBean cardInfoVo;
    private int hasBill;
    private int hasPresented;

    /**
     * Returns null until set, so callers must check before reading the nested fields.
     */
    public CardInfoBean getCardInfoVo() {
        return cardInfoVo;
    }

    public void setCardInfoVo(CardInfoBean cardInfoVo) {
        this.cardInfoVo = cardInfoVo;
    }

    public int getHasBill() {
        return hasBill;
    }

    public void setHasBill(int hasBill) {
        this.hasBill = hasBill;
    }

    public int getHasPresented() {
        return hasPresented;
    }

    public void setHasPresented(int hasPresented) {
        this.hasPresented = hasPresented;
    }

    /**
     * Static, so it can be built and deserialized without an outer instance; it implements
     * Serializable because the outer class serializes this field, and Java serialization would
     * otherwise fail with NotSerializableException.
     */
    public static class CardInfoBean implements Serializable{
        /**
         * nickname : 赠送人昵称
         * billUrl : 海报链接
         */

        private String nickname;
        private String billUrl;
        /**
         * dueTime is a long with no unit fixed here and reads 0 when unset.
         */
        private long dueTime;

        public String getBillUrl() {
            return billUrl;
        }

        public void setBillUrl(String billUrl) {
            this.billUrl = billUrl;
        }

        public long getDueTime() {
            return dueTime;
        }

        public void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
