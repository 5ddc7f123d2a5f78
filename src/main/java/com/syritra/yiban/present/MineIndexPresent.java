/*
 * Turns each request from the personal screen into one network call through the MineModelManager
 * singleton. Every method repeats three steps: get the RxFragmentActivity held by the weak
 * reference, build a ProgressSubscriber tagged with an EMineApiAction constant and the view, then
 * pass both to one model method. The view is handed to the subscriber and never called directly
 * here. Methods that return an int return only that subscriber's id. The only field is set once in
 * the constructor, so calls carry no state between them and can come in any order.
 */
package com.syritra.yiban.present;

import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.mine.MineModelManager;
import com.syritra.yiban.view.IMineIndexView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The type argument fixes the view to IMineIndexView, yet every call casts it to IBZView for
 * createSubscriber, a cast Java checks at run time.
 */
public class MineIndexPresent extends BasePresenter<IMineIndexView> implements IMineIndexPresent {

    /**
     * Assigned once from MineModelManager.getInstance() and shared by every request method below.
     */
    private MineModelManager modelManager;

    /**
     * The weak reference goes to the base class; no activity lookup happens here, only later
     * through getReference on each call.
     */
    public MineIndexPresent(BaseWeakReference<?> baseReference, IMineIndexView view) {
        super(baseReference, view);
        modelManager = MineModelManager.getInstance();
    }

    /**
     * Page and pageSize reach getFavBooks unchanged, with no range check here.
     */
    @Override
    public int loadFavBooks(int page, int pageSize) {
        // Fetched fresh on each call and given to both the subscriber and the model, so both use
        // the same activity for this request.
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_FAV_BOOKS, (IBZView) view);
        modelManager.getFavBooks(page, pageSize, subscriber, activity);
        // Read after the model call, so the id belongs to the subscriber just handed to
        // getFavBooks.
        return subscriber.getId();
    }

    /**
     * Uses the createSubscriber overload that also takes isNeedProgressDialog, passing the flag on
     * untouched.
     */
    @Override
    public int loadPersonalNotes(int page, int pageSize, boolean isNeedProgressDialog) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_PERSONAL_NOTES, (IBZView) view, isNeedProgressDialog);
        modelManager.getBookNotes(page, pageSize, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Asks for the note count of one bookId; the dialog flag is forwarded as in loadPersonalNotes.
     */
    @Override
    public int loadNotesCount(int bookId, boolean isNeedProgressDialog) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_NOTES_COUNT_INFO, (IBZView) view, isNeedProgressDialog);
        modelManager.getBookNoteCount(bookId, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * This and the next two loaders differ only in action and model call: GET_USER_INFO uses
     * getMyself, GET_MANAGER getUser, GET_USER getBasicUser. Only the action constant tells their
     * subscribers apart.
     */
    @Override
    public void loadUserInfo() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER_INFO, (IBZView) view);
        modelManager.getMyself(subscriber, activity);
    }

    @Override
    public void loadManager() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_MANAGER, (IBZView) view);
        modelManager.getUser(subscriber, activity);
    }

    @Override
    public void loadUser() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER, (IBZView) view);
        modelManager.getBasicUser(subscriber, activity);
    }

    /**
     * The raw HashMap is forwarded as is to updateUser, and its keys are not checked here.
     * updatePersonalInfo instead takes a typed Map and calls saveSettings.
     */
    @Override
    public int saveUserInfo(HashMap params) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.SAVE_USER_INFO, (IBZView) view);
        modelManager.updateUser(params, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * The given versionName goes unchanged to checkVersion, and this method returns no id.
     */
    @Override
    public void loadNewestVersion(String versionName) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_NEWEST_VERSION_INFO, (IBZView) view);
        modelManager.checkVersion(versionName, subscriber, activity);
    }

    /**
     * The type value is passed straight to getAssessHistory, and the new subscriber's id is
     * returned.
     */
    @Override
    public int loadUserValueLog(int type) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER_VALUE_LOG, (IBZView) view);
        modelManager.getAssessHistory(type, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Unlike loadUserValueLog this returns nothing, so a caller gets no subscriber id for it.
     */
    @Override
    public void loadUserValuePower(int wishId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER_VALUE_POWER, (IBZView) view);
        modelManager.getAssessCategories(wishId, subscriber, activity);
    }

    /**
     * The sort value is forwarded to getAssessClient, and the subscriber id is returned.
     */
    @Override
    public int loadManagerUser(int sort) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_MANAGER_USER, (IBZView) view);
        modelManager.getAssessClient(sort, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Combines the dialog-flag overload with an id return, the same shape as loadPersonalNotes.
     */
    @Override
    public int loadStudyRecordLog(int type, boolean isNeedProgressDialog) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_STUDY_RECORD_LOG, (IBZView) view, isNeedProgressDialog);
        modelManager.getStudyRecord(type, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Both this and loadFirstPayParam call getRenewPayParams with their one string; only the
     * action constant differs, GET_PAY_PARAM here and FIRST_PAY_PARAM there.
     */
    @Override
    public void loadPayParam(String code) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_PAY_PARAM, (IBZView) view);
        modelManager.getRenewPayParams(code, subscriber, activity);
    }

    @Override
    public void loadFirstPayParam(String source) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.FIRST_PAY_PARAM, (IBZView) view);
        modelManager.getRenewPayParams(source, subscriber, activity);
    }

    /**
     * Takes the dialog flag but returns no id, unlike the other flag-taking methods.
     */
    @Override
    public void loadPayAgainStatus(boolean isNeedProgressDialog) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER_PAY_AGAIN_STATUS, (IBZView) view, isNeedProgressDialog);
        modelManager.getUserPayAgainStatus(subscriber, activity);
    }

    @Override
    public void loadRevenueList(int year) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_REVENUE_LIST, (IBZView) view);
        modelManager.getStoreChart(year, subscriber, activity);
    }

    /**
     * Month arrives as a String and year as an int; both go to getMonthCourses in that order.
     */
    @Override
    public void loadMonthCourseList(String month, int year) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_MONTH_COURSE_LIST, (IBZView) view);
        modelManager.getMonthCourses(month, year, subscriber, activity);
    }

    @Override
    public void loadUserModuleConfig() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_USER_MODULE_CONFIG, (IBZView) view);
        modelManager.getUserSections(subscriber, activity);
    }

    /**
     * Nothing here requires this status check to run before cancelAccount.
     */
    @Override
    public void loadAccountStatus() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_ACCOUNT_STATUS, (IBZView) view);
        modelManager.canCancelAccount(subscriber, activity);
    }

    /**
     * The json string is forwarded unparsed to submitCancelReason.
     */
    @Override
    public void cancelAccount(String json) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.ACCOUNT_CANCELLATION, (IBZView) view);
        modelManager.submitCancelReason(json, subscriber, activity);
    }

    /**
     * Returns the subscriber id, as saveUserInfo does for its own update.
     */
    @Override
    public int updatePersonalInfo(Map<String, String> map) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.UPDATE_PERSONAL_INFO, (IBZView) view);
        modelManager.saveSettings(map, subscriber, activity);
        return subscriber.getId();
    }

    @Override
    public void loadPersonalDetail() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_PERSONAL_DETAIL, (IBZView) view);
        modelManager.getPersonalInfo(subscriber, activity);
    }

    /**
     * WaysType and path go to getStsToken in this order; swapping them would still compile since
     * both are strings.
     */
    @Override
    public void loadSts(String waysType,String path) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_STS, (IBZView) view);
        modelManager.getStsToken(waysType,path,subscriber, activity);
    }

    @Override
    public void loadReadHobby() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_READ_HOBBY, (IBZView) view);
        modelManager.getReadHobbies(subscriber, activity);
    }

    /**
     * No arguments: saveCreditByUserDetail receives only the subscriber and activity.
     */
    @Override
    public void saveCreditByUserInfo() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.SAVE_CREDIT_BY_USER_INFO, (IBZView) view);
        modelManager.saveCreditByUserDetail(subscriber, activity);
    }
}
