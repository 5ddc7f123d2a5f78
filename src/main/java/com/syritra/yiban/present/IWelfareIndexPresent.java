package com.syritra.yiban.present;

/**
 * Requests of the welfare pages; each one's answer reaches the view under its EWelfareApiAction,
 * and an int return is the request id that the answer carries.
 */
public interface IWelfareIndexPresent {

    void updateUserCredit(long wishId, long userId, long teamId, int helpNumber);

    int loadLoveValueAndType();

    int loadWishList(int page, int cateId, int sort);

    void loadPartnerInfo(long wishId, long partnerId);

    int loadTeamRank(int page, long categoryId, int wishId, int teamId);

    int loadTeamRank(int page, int pageSize);

    int loadHelpTeamInfo(int page, int wishId);

    void claimWishes(long userId, long wishId);
}
