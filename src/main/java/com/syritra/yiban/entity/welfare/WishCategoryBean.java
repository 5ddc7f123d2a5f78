/*
 * Holds one user's love record: ids for the record and the user, the total love as a long, and two
 * int flags, canReceive and haveTeamType, which are stored without interpretation or range checks.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

public class WishCategoryBean implements Serializable {

    private long loveId;
    private long userId;
    /**
     * Held as a long, unlike the int credit fields in the other welfare beans.
     */
    private long totalLove;
    private int canReceive;
    /**
     * 是否有组队标识
     */
    private int haveTeamType;

    public long getLoveId() { return loveId; }

    public void setLoveId(long loveId) { this.loveId = loveId; }

    public long getUserId() { return userId; }

    public void setUserId(long userId) { this.userId = userId; }

    public long getTotalLove() { return totalLove; }

    public void setTotalLove(long totalLove) { this.totalLove = totalLove; }

    public int getCanReceive() { return canReceive; }

    public void setCanReceive(int canReceive) { this.canReceive = canReceive; }

    public int getHaveTeamType() { return haveTeamType; }

    public void setHaveTeamType(int haveTeamType) { this.haveTeamType = haveTeamType; }


}
