/*
 * Sends the requests behind the personal area: favorites and notes, user profile and settings,
 * version checks, value assessment, study records, renewal payment, revenue charts, monthly
 * courses, module config, account cancellation, upload tokens and reading preferences. Apart from
 * requestRenewPayParams, each method passes one netService Observable, with the subscriber and
 * container, to netContract.onRequest, so results arrive only through the subscriber. Data is sent
 * as call arguments, as a Map passed as is, or, in updateUser, through APIUtil.toJsonBody.
 * getInstance creates the shared instance lazily.
 */
package com.syritra.yiban.model.mine;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IMineApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.bean.BasicUserInfoBean;
import com.syritra.yiban.entity.UserSectionBean;
import com.syritra.yiban.entity.book.BookStudyRecordInfo;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.mine.AssessManagerClientBean;
import com.syritra.yiban.entity.mine.FavBookBean;
import com.syritra.yiban.entity.mine.MonthCourseBean;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.entity.mine.PersonalInfoEntity;
import com.syritra.yiban.entity.mine.ReadHobby;
import com.syritra.yiban.entity.mine.RenewPayParams;
import com.syritra.yiban.entity.mine.StoreChartBean;
import com.syritra.yiban.entity.mine.ValueAssessCategoryBean;
import com.syritra.yiban.entity.mine.ValueAssessHistoryBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的界面管理请求类
 * 包含个人书架的请求、用户信息接口
 */
public class MineModelManager extends BaseMVPModel<IMineApiService> {

    /**
     * volatile, so a thread passing the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile MineModelManager instance;

    protected MineModelManager(Class<IMineApiService> serviceClass) {
        super(serviceClass);
    }

    /**
     * The outer null check avoids the lock once the instance exists; the inner one stops two
     * threads that both saw null from building two.
     */
    public static MineModelManager getInstance() {
        if (instance == null) {
            synchronized (MineModelManager.class) {
                if (instance == null) {
                    instance = new MineModelManager(IMineApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * category and pageSize go as call arguments; unlike getBookNotes, no page number is sent.
     */
    public void getFavBooks(int category, int pageSize, ProgressSubscriber subscriber,
                            RxFragmentActivity container) {
        Observable<MAPIResult<List<FavBookBean>>> observable =
                netService.getMyFavBooks(category, pageSize);
        netContract.onRequest(observable, subscriber, container);
    }


    /**
     * pageNum and pageSize are not checked here, so zero or negative values reach the service
     * unchanged.
     */
    public void getBookNotes(int pageNum, int pageSize, ProgressSubscriber subscriber,
                             RxFragmentActivity container) {
        Observable<MAPIResult<List<BookNoteBean>>> observable =
                netService.getPersonalNotes(pageNum, pageSize);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * Sends only pageSize and delivers a single BookNoteCountBean, not a list.
     */
    public void getBookNoteCount(int pageSize, ProgressSubscriber subscriber,
                             RxFragmentActivity container) {
        Observable<MAPIResult<BookNoteCountBean>> observable =
                netService.getMyNoteCountInfo(pageSize);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * getMyself, getUser and getBasicUser take no arguments; getUser and getBasicUser both deliver
     * BasicUserBean, but from getSuperior and getUserInfo.
     */
    public void getMyself(ProgressSubscriber subscriber,
                          RxFragmentActivity container) {
        Observable<MAPIResult<BasicUserInfoBean>> observable =
                netService.getMyself();
        netContract.onRequest(observable, subscriber, container);
    }

    public void getUser(ProgressSubscriber subscriber,
                        RxFragmentActivity container) {
        Observable<MAPIResult<BasicUserBean>> observable =
                netService.getSuperior();
        netContract.onRequest(observable, subscriber, container);
    }

    public void getBasicUser(ProgressSubscriber subscriber,
                             RxFragmentActivity container) {
        Observable<MAPIResult<BasicUserBean>> observable =
                netService.getUserInfo();
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * params is a raw HashMap, so the compiler checks neither key nor value types;
     * APIUtil.toJsonBody turns its contents into the saveUserInfo body.
     */
    public void updateUser(HashMap params, ProgressSubscriber subscriber,
                           RxFragmentActivity container) {
        Observable<MAPIResult<BasicUserBean>> observable =
                netService.saveUserInfo(APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, container);
    }

    public void checkVersion(String version, ProgressSubscriber subscriber,
                             RxFragmentActivity container) {
        Observable<MAPIResult<NewestVersionInfo>> observable =
                netService.getNewestVersionInfo(version);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * num is the only argument and goes as given to getUserValueLog.
     */
    public void getAssessHistory(int num, ProgressSubscriber subscriber,
                                 RxFragmentActivity container) {
        Observable<MAPIResult<ValueAssessHistoryBean>> observable =
                netService.getUserValueLog(num);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * getAssessCategories, getAssessClient and getStudyRecord take userID as an int, while both
     * renew-payment methods take it as a String.
     */
    public void getAssessCategories(int userID, ProgressSubscriber subscriber,
                                    RxFragmentActivity container) {
        Observable<MAPIResult<List<ValueAssessCategoryBean>>> observable =
                netService.getUserValuePower(userID);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getAssessClient(int userID, ProgressSubscriber subscriber,
                                    RxFragmentActivity container) {
        Observable<MAPIResult<AssessManagerClientBean>> observable =
                netService.getManagerUsers(userID);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getStudyRecord(int userID, ProgressSubscriber subscriber,
                               RxFragmentActivity container) {
        Observable<MAPIResult<BookStudyRecordInfo>> observable =
                netService.getStudyRecordLogs(userID);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getRenewPayParams(String userID, ProgressSubscriber subscriber,
                                  RxFragmentActivity container) {
        // The single userId entry goes in a Map<String, String> passed straight to
        // prepareTransferPayment, not through APIUtil.toJsonBody.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userID);
        Observable<MAPIResult<RenewPayParams>> observable =
                netService.prepareTransferPayment(params);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * Builds the same request as getRenewPayParams but returns the Observable without calling
     * netContract.onRequest, so the caller decides how and when to subscribe.
     */
    public Observable<MAPIResult<RenewPayParams>> requestRenewPayParams(String userID) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userID);
        return netService.prepareTransferPayment(params);
    }

    public void getUserPayAgainStatus(ProgressSubscriber subscriber,
                                      RxFragmentActivity container) {
        Observable<MAPIResult<BookNoteCountBean>> observable =
                netService.getUserPayAgainStatus();
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * year is passed unchecked to getRevenueList and delivers a StoreChartBean.
     */
    public void getStoreChart(int year, ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<StoreChartBean>> observable =
                netService.getRevenueList(year);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * date is a String passed without parsing or format check, together with eliteUserId, to
     * getMonthCourseList.
     */
    public void getMonthCourses(String date, int eliteUserId,ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<List<MonthCourseBean>>> observable =
                netService.getMonthCourseList(date,eliteUserId);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getUserSections(ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<UserSectionBean>> observable =
                netService.getModuleConfig();
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * No arguments are sent, and the response is a raw MAPIResult with no payload type.
     */
    public void canCancelAccount(ProgressSubscriber subscriber,
                                 RxFragmentActivity container) {
        Observable<MAPIResult> observable =
                netService.canCancelAccount();
        netContract.onRequest(observable, subscriber, container);
    }

    public void submitCancelReason(String reason,ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        // The reason string goes in a Map passed as is to cancelAccount; a null reason is not
        // rejected here.
        Map<String, String> params = new HashMap<>();
        params.put("reason", reason);
        Observable<MAPIResult> observable =
                netService.cancelAccount(params);
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * The caller's map goes as is to saveUser, unlike updateUser, whose map is converted to a JSON
     * body for saveUserInfo.
     */
    public void saveSettings(Map<String, String> params,ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult> observable =
                netService.saveUser(params);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getPersonalInfo(ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<PersonalInfoEntity>> observable =
                netService.getUserDetail();
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * objectType and filePrefix pass straight to getSts, and the StsBean result arrives through
     * the subscriber.
     */
    public void getStsToken(String objectType, String filePrefix, ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<StsBean>> observable =
                netService.getSts(objectType, filePrefix);
        netContract.onRequest(observable, subscriber, container);
    }

    public void getReadHobbies(ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult<List<ReadHobby>>> observable =
                netService.getReadingFancyConfig();
        netContract.onRequest(observable, subscriber, container);
    }

    /**
     * Takes no arguments; like canCancelAccount, the response is a raw MAPIResult.
     */
    public void saveCreditByUserDetail(ProgressSubscriber subscriber,
                              RxFragmentActivity container) {
        Observable<MAPIResult> observable =
                netService.saveCreditByUserDetail();
        netContract.onRequest(observable, subscriber, container);
    }
}
