/*
 * Holds the unread-message count shown on the bell. Gson fills num from whichever of the listed
 * keys appears, and the count stays 0 when none of them does.
 */
package com.syritra.yiban.entity.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of unReadMsgNum: the number of unread messages, shown on the home tab's bell
 * (HomeIndexFragment). The server's field name is not known for sure, so the usual spellings are
 * all read into the one count.
 */
public class MessageNumBean implements Serializable {

    @SerializedName(value = "num", alternate = {"count", "unReadNum", "unReadMsgNum"})
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
