/*
 * Holds one donor of a wish's love board: an avatar, a nickname, and the credit donated as a whole
 * number, which is 0 when the answer omits it.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

/**
 * One entry of a wish's love board (top donors).
 */
public class WishLoveTopBean implements Serializable {

    private String avatar;
    private String nickname;
    private int userDonateCredit;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserDonateCredit() {
        return userDonateCredit;
    }

}
