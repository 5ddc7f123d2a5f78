/*
 * Serializable item with an int icon id and a name taken by the constructor, plus an iconUrl field
 * set only by direct assignment.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

public class MemberItemBean implements Serializable {

    public int mItemIconId;
    public String mItemName;
    public String iconUrl;

    public MemberItemBean(int mItemIconId, String mItemName) {
        this.mItemIconId = mItemIconId;
        this.mItemName = mItemName;
    }

}
