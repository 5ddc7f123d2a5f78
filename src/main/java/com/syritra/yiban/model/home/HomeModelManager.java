/*
 * A lazily created shared model bound to IHomeApiService, covering the home page, sign-in,
 * messages, books, notes, sharing and book-list requests. Each method builds one Observable of
 * MAPIResult from netService and passes it, with the caller's ProgressSubscriber and activity, to
 * netContract.onRequest. The methods return void, so results arrive only through that subscriber.
 * Arguments reach the service in three ways: as direct method arguments, as a HashMap turned into
 * a request body by APIUtil.toJsonBody, or, for the book-list generator, as a raw Map passed
 * unchanged. Requests without a typed payload are declared with a raw MAPIResult.
 */
package com.syritra.yiban.model.home;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IHomeApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.commercial.CommercialCollegeBean;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.entity.eggs.EggsActivityBean;
import com.syritra.yiban.entity.home.AliveCategoryBean;
import com.syritra.yiban.entity.home.BannerBean;
import com.syritra.yiban.entity.home.BookCategoryBean;
import com.syritra.yiban.entity.home.BookListBean;
import com.syritra.yiban.entity.home.EquityCardBean;
import com.syritra.yiban.entity.home.GenerateBookListBean;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.entity.home.HomeSearchBean;
import com.syritra.yiban.entity.home.SigninBean;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.message.MessageInfo;
import com.syritra.yiban.entity.message.MessageNumBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteReposeBean;
import com.syritra.yiban.entity.share.ShareInfo;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModelManager extends BaseMVPModel<IHomeApiService> {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private static volatile HomeModelManager instance;

    /**
     * Constructor
     */
    protected HomeModelManager(Class<IHomeApiService> cls) {
        super(cls);
    }

    /**
     * The unlocked first check keeps later calls cheap. The locked second check stops two racing
     * threads from each building an instance.
     */
    public static HomeModelManager getInstance() {
        if (instance == null) {
            synchronized (HomeModelManager.class) {
                if (instance == null) {
                    instance = new HomeModelManager(IHomeApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 获取直播分类
     *
     * @param progressSubscriber
     * @param activity
     */
    public void getAliveCategories(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The live-category request takes no arguments and returns a list of AliveCategoryBean.
        Observable<MAPIResult<List<AliveCategoryBean>>> observable = netService.getAliveCategories();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取主页Banner
     *
     * @param progressSubscriber
     * @param activity
     */
    public void getBanners(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<List<BannerBean>>> observable = netService.getBanners();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取推荐书籍
     *
     * @param progressSubscriber
     * @param activity
     */
    public void getRecommendBooks(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getRecommendBooks calls getRecommendedPages and returns a single HomeRecommendBookBean
        // rather than a list.
        Observable<MAPIResult<HomeRecommendBookBean>> observable = netService.getRecommendedPages();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 搜索主页书籍
     *
     * @param title
     * @param index
     * @param progressSubscriber
     * @param activity
     */
    public void searchHome(String title, int index, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // title and index are forwarded unchanged to searchBooks, and the result is a list of
        // HomeSearchBean.
        Observable<MAPIResult<List<HomeSearchBean>>> observable = netService.searchBooks(title, index);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取主页书籍
     *
     * @param page
     * @param rows
     * @param map
     * @param progressSubscriber
     * @param activity
     */
    public void getHomeBooks(int page, int rows, Map map, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // page, rows and the untyped map are passed together to getAllBooksByCategory. The map's
        // keys and values are not checked here, so the caller decides what it holds.
        Observable<MAPIResult<List<HomeBookBean>>> observable = netService.getAllBooksByCategory(page, rows, map);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取签到信息
     * @param progressSubscriber
     * @param activity
     */
    public void getSignin(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getSignin calls getSignInReward and returns a SigninBean.
        Observable<MAPIResult<SigninBean>> observable = netService.getSignInReward();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 签到保存积分
     * @param progressSubscriber
     * @param activity
     */
    public void saveCreditBySignIn(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // Declared with a raw MAPIResult, so no payload type is fixed for the sign-in credit call.
        Observable<MAPIResult> observable = netService.saveCreditBySignIn();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取留言信息
     * @param type
     * @param progressSubscriber
     * @param activity
     */
    public void getMessageInfo(int type, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The int type is forwarded to getUserMessages without any range check.
        Observable<MAPIResult<MessageInfo>> observable = netService.getUserMessages(type);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 查询用户是否开启/关闭提醒
     * @param progressSubscriber
     * @param activity
     */
    public void getSignInReminder(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The result is the reminder setting as an Integer.
        Observable<MAPIResult<Integer>> observable = netService.getSignInReminder();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 用户修改提醒设置
     * @param signInStatus
     * @param progressSubscriber
     * @param activity
     */
    public void updateSignInStatus(int signInStatus, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The reminder setting goes into a one-entry map that APIUtil.toJsonBody turns into the
        // request body. For example, signInStatus 1 gives a map with the single key "signInStatus"
        // set to 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("signInStatus", signInStatus);
        Observable<MAPIResult> observable = netService.saveSignInReminder(APIUtil.toJsonBody(map));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 消息中心-获取用户未读消息数量
     * @param progressSubscriber
     * @param activity
     */
    public void getMessageNum(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The unread count comes back as a MessageNumBean.
        Observable<MAPIResult<MessageNumBean>> observable = netService.getUnreadMessageNum();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 上传用户通讯权限状态
     * @param progressSubscriber
     * @param activity
     */
    public void setUserNoticeState(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // No argument is passed, so this call sends no permission state from the device itself.
        Observable<MAPIResult> observable = netService.setUserNoticeState();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 根据id获取书籍信息
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */
    public void getBookInfo(long bookId, int chapterId, int noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // bookId is a long while chapterId and noteId are ints here, unlike getBookNote, which
        // takes all three as long.
        Observable<MAPIResult<BookInfo>> observable = netService.getBookInfo(bookId, chapterId, noteId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取彩蛋活动
     * @param id
     * @param progressSubscriber
     * @param activity
     */
    public void getEggsActivity(int id, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The int id goes to getLotteryActivityInfo, and the result is an EggsActivityBean.
        Observable<MAPIResult<EggsActivityBean>> observable = netService.getLotteryActivityInfo(id);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取语音的STS信息
     * @param videoType
     * @param videoUrl
     * @param progressSubscriber
     * @param activity
     */
    public void getSts(String videoType, String videoUrl, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // videoType and videoUrl are passed unchanged to getSts, which returns a StsBean.
        Observable<MAPIResult<StsBean>> observable = netService.getSts(videoType, videoUrl);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 创建笔记
     * @param bookId
     * @param progressSubscriber
     * @param activity
     */

    public void getBookNoteResponse(HashMap<String, Object> bookId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The parameter named bookId is the whole map of note fields. All of it becomes the body
        // for createPersonalNote, so its keys come from the caller.
        Observable<MAPIResult<BookNoteReposeBean>> observable = netService.createPersonalNote(APIUtil.toJsonBody(bookId));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取草稿笔记
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */

    public void getBookNote(long bookId, long chapterId, long noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // All three ids are long and go to getDraftNote as separate arguments, not as a body.
        Observable<MAPIResult<BookNoteBean>> observable = netService.getDraftNote(bookId, chapterId, noteId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取笔记
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */

    public void getBookNoteById(long noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The note id alone selects the note through getNoteDetails.
        Observable<MAPIResult<BookNoteBean>> observable = netService.getNoteDetails(noteId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 发状态请求
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */
    public void sendNoteStatus(long bookId, long chapterId, int noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // sendNoteStatus calls reportNote, taking noteId as an int while the other two ids are
        // long.
        Observable<MAPIResult> observable = netService.reportNote(bookId, chapterId, noteId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 更新笔记状态
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */
    public void updateNoteState(long bookId, long chapterId, long noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The body holds three long entries under "bookId", "chapterId" and "noteId" and is sent
        // to deleteMyNote. For example, ids 12, 3 and 45 become those three keys with those
        // values.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("bookId", bookId);
        stringObjectHashMap.put("chapterId", chapterId);
        stringObjectHashMap.put("noteId", noteId);
        Observable<MAPIResult> observable = netService.deleteMyNote(APIUtil.toJsonBody(stringObjectHashMap));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 修改成私有笔记
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */
    public void removeNoteState(long bookId, long chapterId, long noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // Builds the same three-key body as updateNoteState; only the endpoint differs, here
        // editNoteToPrivate.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("bookId", bookId);
        stringObjectHashMap.put("chapterId", chapterId);
        stringObjectHashMap.put("noteId", noteId);
        Observable<MAPIResult> observable = netService.editNoteToPrivate(APIUtil.toJsonBody(stringObjectHashMap));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 发送笔记内容
     * @param bookId
     * @param progressSubscriber
     * @param activity
     */
    public void submitNoteForm(HashMap<String, Object> bookId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The caller's map is converted in full into the body for editMyNote, with no keys added
        // or checked here.
        Observable<MAPIResult> observable = netService.editMyNote(APIUtil.toJsonBody(bookId));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 笔记点赞
     * @param bookId
     * @param chapterId
     * @param likeType
     * @param noteAuthorId
     * @param noteId
     * @param progressSubscriber
     * @param activity
     */
    public void submitNoteLike(String bookId, String chapterId, String likeType, String noteAuthorId, String noteId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // All five values are strings, so ids go into the body as text. For example, bookId "12"
        // is sent as the string "12", not as a number.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("bookId", bookId);
        stringObjectHashMap.put("likeType", likeType);
        stringObjectHashMap.put("chapterId", chapterId);
        stringObjectHashMap.put("noteAuthorId", noteAuthorId);
        stringObjectHashMap.put("noteId", noteId);
        Observable<MAPIResult> observable = netService.likeNote(APIUtil.toJsonBody(stringObjectHashMap));
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 分享笔记
     * @param bookId
     * @param chapterId
     * @param noteId
     * @param shareType
     * @param progressSubscriber
     * @param activity
     */
    public void getShareInfo(long bookId, long chapterId, long noteId, int shareType, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The three ids and the int shareType are forwarded as separate arguments to getShareInfo.
        Observable<MAPIResult<ShareInfo>> observable = netService.getShareInfo(bookId, chapterId, noteId, shareType);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取商业书籍图片信息
     * @param progressSubscriber
     * @param activity
     */
    public void getCommercialCollege(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getCommercialCollege calls getCourseList and returns a CommercialCollegeBean.
        Observable<MAPIResult<CommercialCollegeBean>> observable = netService.getCourseList();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 通过行业职位生成书单
     * @param career
     * @param position
     * @param progressSubscriber
     * @param activity
     */
    public void getGenerateBookList(String career, String position, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // This raw map is not run through APIUtil.toJsonBody; it is passed as it is to
        // generateBooklist. The keys differ from the parameter names: career is stored under
        // "bookCategory" and position under "job".
        Map map = new HashMap();
        map.put("bookCategory", career);
        map.put("job", position);
        Observable<MAPIResult<GenerateBookListBean>> observable = netService.generateBooklist(map);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取书单领域
     * @param progressSubscriber
     * @param activity
     */
    public void getBookCategories(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The category request takes no arguments and returns a single BookCategoryBean.
        Observable<MAPIResult<BookCategoryBean>> observable = netService.getBooklistCategories();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取分享书单
     * @param bookListId
     * @param progressSubscriber
     * @param activity
     */
    public void getBookList(String bookListId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The bookListId string goes unchanged to getBooklistInfo.
        Observable<MAPIResult<BookListBean>> observable = netService.getBooklistInfo(bookListId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取确定行业领域分享卡片
     * @param progressSubscriber
     * @param activity
     */
    public void getShareCardFromHome(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // getShareCardFromHome calls getBooklistInvitationCard and gives a ShareCardBean, the same
        // type as HistoryModelManager.getShareCard.
        Observable<MAPIResult<ShareCardBean>> observable = netService.getBooklistInvitationCard();
        netContract.onRequest(observable, progressSubscriber, activity);
    }

    /**
     * 获取权益卡片二维码链接
     * @param cardId
     * @param progressSubscriber
     * @param activity
     */
    public void getEquityCard(String cardId, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The cardId is sent to getBooklistInvitationCards, and the result is an EquityCardBean.
        Observable<MAPIResult<EquityCardBean>> observable = netService.getBooklistInvitationCards(cardId);
        netContract.onRequest(observable, progressSubscriber, activity);
    }
}
