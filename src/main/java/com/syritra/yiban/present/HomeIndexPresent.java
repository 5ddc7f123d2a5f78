/*
 * Sends the home tab's requests, and those for notes and book lists, through HomeModelManager.
 * Every method does the same thing: it takes the activity from the weak reference, builds a
 * subscriber from that activity, an EHomeApiAction tag and the view, and passes the arguments,
 * subscriber and activity to one model call. The methods getBanner, getRecommendedPages,
 * getCategoryList, getSignInfo, signIn, getUserMsgList and getEggsInfo return the subscriber's id,
 * so callers can match answers. The others return nothing, and their answers can be told apart
 * only by tag. Model method names often differ from the presenter's, so the tag is what ties each
 * call to its meaning.
 */
package com.syritra.yiban.present;

import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.home.HomeModelManager;
import com.syritra.yiban.view.IHomeIndexView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeIndexPresent extends BasePresenter<IHomeIndexView> implements IHomeIndexPresent {



    /**
     * Instance from HomeModelManager.getInstance(), set once in the constructor and used by every
     * request.
     */
    HomeModelManager modelManager;



    public HomeIndexPresent(BaseWeakReference<?> baseWeakReference, IHomeIndexView view) {

        super(baseWeakReference, view);

        modelManager = HomeModelManager.getInstance();
    }


    /**
     * 获得分类列表
     */
    public void getAliveCategory() {
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // Returns no id, so the GETALIVECATEGORY tag alone identifies the answer.
        modelManager.getAliveCategories(createSubscriber(fragmentActivity,
                EHomeApiAction.GETALIVECATEGORY, (IBZView) view), fragmentActivity);
    }


    /**
     * 获得全部主推
     */
    public int getBanner() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);

        // The subscriber is kept in a local so that its id can be returned after the model call.
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.GETBANNER, (IBZView) view);
        modelManager.getBanners(subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 获得推荐页
     */
    public int getRecommendedPages() {
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);

        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.GETRECOMMENDEDPAGES, (IBZView) view);
        // Model call getRecommendBooks is paired with the GETRECOMMENDEDPAGES tag.
        modelManager.getRecommendBooks(subscriber, fragmentActivity);
        return subscriber.getId();
    }


    /**
     * 搜索
     */
    public void search(String value, int sign) {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // value and sign go to searchHome unchanged; no id is returned, unlike getCategoryList.
        modelManager.searchHome(value, sign, createSubscriber(fragmentActivity,
                EHomeApiAction.SEARCH, (IBZView) view), fragmentActivity);
    }

    /**
     * @param categoryId
     * 获得categoryId下的书籍列表
     */
    public int getCategoryList(int categoryId, int sign, Map upMap) {

        // upMap is a raw Map passed straight through; this method neither reads it nor copies it.
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.GETCATEGORYLIST, (IBZView) view);
        modelManager.getHomeBooks(categoryId, sign, upMap, subscriber, fragmentActivity);
        return subscriber.getId();
    }


    /**
     * 获取签到情况
     */
    public int getSignInfo() {
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.GET_SIGN_INFO, (IBZView) view);
        // Reads sign-in state through getSignin; signIn below sends the sign-in action itself.
        modelManager.getSignin(subscriber, fragmentActivity);
        return subscriber.getId();
    }


    /**
     * 签到
     */
    public int signIn() {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.SIGN_IN, (IBZView) view);
        // Sign-in goes through saveCreditBySignIn, so only the SIGN_IN action ties the result to
        // signing in.
        modelManager.saveCreditBySignIn(subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 获得消息列表
     */
    public int getUserMsgList(int pageNum) {

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(fragmentActivity,
                EHomeApiAction.GET_USER_MSG_LIST, (IBZView) view);
        // pageNum goes to getMessageInfo unchanged; paging rules are left to the model.
        modelManager.getMessageInfo(pageNum, subscriber, fragmentActivity);
        return subscriber.getId();
    }

    /**
     * 获取签到提醒状态
     */
    public void getSignInReminder() {
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // The reminder state is read through getSignInReminder. The GET_SIGN_IN_REMINDER action is
        // what labels it, so keep the two paired when changing either.
        modelManager.getSignInReminder(createSubscriber(fragmentActivity, EHomeApiAction.GET_SIGN_IN_REMINDER,
                (IBZView) view), fragmentActivity);
    }

    /**
     * 保存签到提醒设置
     */
    public void saveSignInReminder(int remind) {
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        // remind goes to updateSignInStatus unchanged under SAVE_SIGN_IN_REMINDER.
        modelManager.updateSignInStatus(remind, createSubscriber(fragmentActivity, EHomeApiAction.SAVE_SIGN_IN_REMINDER,
                (IBZView) view), fragmentActivity);
    }

    /**
     * 获得未读消息数量
     */
    public void getUnreadMsgNum() {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        // A subscriber is built the same way as in the id-returning methods, but its id is not
        // returned here.
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.UNREAD_MSG_NUM, (IBZView) view);
        modelManager.getMessageNum(subscriber, activity);

    }

    /**
     * 设置用户通知状态
     */
    public void setUserNoticeState() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.SET_USER_NOTICE_STATE, (IBZView) view);
        // No state value is sent. The only request made is setUserNoticeState under
        // SET_USER_NOTICE_STATE.
        modelManager.setUserNoticeState(subscriber, activity);
    }

    /**
     * 获得彩蛋及抽奖活动书信息
     */
    public int getEggsInfo(long bookId,int signEggs,int signVote) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_EGGS_INFO, (IBZView) view);
        // getBookInfo receives bookId and both sign values, and the tag GET_EGGS_INFO identifies
        // the answer.
        modelManager.getBookInfo(bookId,signEggs,signVote, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * 获得抽奖活动
     */
    public void getLotteryActivityInfo(int activationId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_LOTTERY_ACTIVITY_INFO, (IBZView) view);
        // Lottery info comes from getEggsActivity using activationId; it is tagged
        // GET_LOTTERY_ACTIVITY_INFO.
        modelManager.getEggsActivity(activationId, subscriber, activity);
    }

    /**
     * @param fileName 文件名称
     * @param type     文件类型
     * 获得STS操作权限
     */
    public void getSts(String fileName, String type) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_STS, (IBZView) view);
        // fileName and type go to the model's getSts unchanged.
        modelManager.getSts(fileName, type, subscriber, activity);
    }

    /**
     * 创建笔记
     */
    public void createPersonNotes(HashMap<String, Object> params, boolean isTimeset) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        // isTimeset is the only extra subscriber argument in this file, passed in the same
        // position as the flag in HistoryIndexPresent.
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.CREATE_PERSON_NOTES, (IBZView) view, isTimeset);
        // Note creation goes through getBookNoteResponse with params unchanged.
        modelManager.getBookNoteResponse(params, subscriber, activity);
    }

    /**
     * 判断是否有草稿
     */
    public void showDraft(long draftId, long id, long bookId) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.SHOW_DRAFT, (IBZView) view);
        // All three ids go to getBookNote; the SHOW_DRAFT tag marks the answer as a draft check.
        modelManager.getBookNote(draftId, id, bookId, subscriber, activity);
    }

    /**
     * 通过笔记id获得笔记详情
     */
    public void getNoteDetails(long noteId) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        // Tagged CET_NOTE_DETAILS; the view must look up that exact constant to receive this
        // answer.
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.CET_NOTE_DETAILS, (IBZView) view);
        modelManager.getBookNoteById(noteId, subscriber, activity);
    }

    /**
     * 举报笔记
     */
    public void reportNote(long id, long userId, int useId) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.REPORT_NOTE, (IBZView) view);
        // Reporting goes through sendNoteStatus with id, userId and useId in that order.
        modelManager.sendNoteStatus(id, userId, useId, subscriber, activity);
    }

    /**
     * 删除笔记
     */
    public void deleteMyNote(long id, long userId, long bookId) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.DELETE_MY_NOTE, (IBZView) view);
        // Deletion is sent through updateNoteState; DELETE_MY_NOTE is what identifies it.
        modelManager.updateNoteState(id, userId, bookId, subscriber, activity);
    }

    /**
     * 笔记设置仅自己可见
     */
    public void setNotePrivate(long id, long userId, long bookId) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.SET_NOTE_PRIVATE, (IBZView) view);
        // Making a note private is sent through removeNoteState under SET_NOTE_PRIVATE; keep the
        // call and the tag paired.
        modelManager.removeNoteState(id, userId, bookId, subscriber, activity);
    }

    /**
     * 修改笔记
     */
    public void editMyNote(HashMap<String, Object> params) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.EDIT_MY_NOTE, (IBZView) view);
        // Edits go through submitNoteForm with params unchanged.
        modelManager.submitNoteForm(params, subscriber, activity);
    }

    /**
     * 笔记点赞
     */
    public void likeNote(String id, String userId, String noteId, String likeType, String isLike) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.LIKE_NOTE, (IBZView) view);
        // All five values are strings and go to submitNoteLike in this order; isLike is not
        // checked here.
        modelManager.submitNoteLike(id, userId, noteId, likeType, isLike, subscriber, activity);
    }

    /**
     * 获得笔记分享信息
     */
    public void shareNoteInfo(long noteId, long userId, long sno, int sysType) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.SHARE_NOTE_INFO, (IBZView) view);
        // noteId, userId, sno and sysType go to getShareInfo in this order.
        modelManager.getShareInfo(noteId, userId, sno, sysType, subscriber, activity);
    }

    /**
     * 获得商学院课程
     */
    public void getCommercialCourse() {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_COMMERCIAL_COURSE, (IBZView) view);
        // Takes no arguments; tagged GET_COMMERCIAL_COURSE.
        modelManager.getCommercialCollege(subscriber, activity);
    }

    /**
     * 生成书单
     */
    public void generateBookList(String ids, String name) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GENERATE_BOOK_LIST, (IBZView) view);
        // ids arrives as one String and is passed on with name, unsplit.
        modelManager.getGenerateBookList(ids, name, subscriber, activity);
    }

    /**
     * 获得书单分类列表
     */
    public void getBookCategoryList() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_BOOK_CATEGORY_LIST, (IBZView) view);
        // Category list comes from getBookCategories.
        modelManager.getBookCategories(subscriber, activity);
    }

    /**
     * 获得书单详情
     */
    public void getBookListDetail(String id) {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_BOOK_LIST_DETAIL, (IBZView) view);
        // id is passed to getBookList; tagged GET_BOOK_LIST_DETAIL.
        modelManager.getBookList(id, subscriber, activity);
    }

    /**
     * 获得分享书单卡片信息
     */
    public void getBookListCardInfo() {

        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_BOOK_LIST_CARD_INFO, (IBZView) view);
        // Card info comes from getShareCardFromHome, paired with GET_BOOK_LIST_CARD_INFO.
        modelManager.getShareCardFromHome(subscriber, activity);
    }

    /**
     * 获得权益卡片列表
     */
    public void getEquityCardList(String cardId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity,
                EHomeApiAction.GET_EQUITY_CARD_LIST, (IBZView) view);
        // cardId goes to getEquityCard unchanged.
        modelManager.getEquityCard(cardId, subscriber, activity);
    }
}
