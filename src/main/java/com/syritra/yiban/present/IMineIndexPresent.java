package com.syritra.yiban.present;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the mine pages; each one's answer reaches the view under its EMineApiAction, and
 * an int return is the request id that the answer carries.
 */
public interface IMineIndexPresent {

    int loadFavBooks(int page, int pageSize);

    int loadPersonalNotes(int page, int pageSize, boolean isNeedProgressDialog);

    int loadNotesCount(int bookId, boolean isNeedProgressDialog);

    void loadUserInfo();

    void loadManager();

    void loadUser();

    int saveUserInfo(HashMap params);

    void loadNewestVersion(String versionName);

    int loadUserValueLog(int type);

    void loadUserValuePower(int wishId);

    int loadManagerUser(int sort);

    int loadStudyRecordLog(int type, boolean isNeedProgressDialog);

    void loadPayParam(String code);

    void loadFirstPayParam(String source);

    void loadPayAgainStatus(boolean isNeedProgressDialog);

    void loadRevenueList(int year);

    void loadMonthCourseList(String month, int year);

    void loadUserModuleConfig();

    void loadAccountStatus();

    void cancelAccount(String json);

    int updatePersonalInfo(Map<String, String> map);

    void loadPersonalDetail();

    void loadSts(String waysType, String path);

    void loadReadHobby();

    void saveCreditByUserInfo();
}
