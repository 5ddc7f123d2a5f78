/*
 * Sends the listen page's book requests: book, chapter and course details, BookNumInfo data, and
 * toggling like and favorite flags on a book or one of its chapters. Each method builds one
 * Observable from the inherited netService and passes it, with the subscriber and activity, to
 * netContract.onRequest, so results come back only through the subscriber. Write calls send a
 * HashMap converted by APIUtil.toJsonBody, and read calls pass ids as call arguments. getInstance
 * creates the shared instance lazily.
 */
package com.syritra.yiban.model.listen;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IListenApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.BookNumInfo;
import com.syritra.yiban.entity.commercial.CommercialCourseDetailBean;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 听书页面 管理类
 */
public class ListenModelManager extends BaseMVPModel<IListenApiService> {

    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile ListenModelManager instance;

    protected ListenModelManager(Class<IListenApiService> serviceClass) {
        super(serviceClass);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ListenModelManager getInstance() {
        if (instance == null) {
            synchronized (ListenModelManager.class) {
                if (instance == null) {
                    instance = new ListenModelManager(IListenApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Delivers BookInfo, the same type that getBookPage and getBookDetail deliver from different
     * service calls.
     */
    public void getBook(long bookId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<BookInfo>> observable = netService.getBookInfo(bookId);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * isAlive goes into the body as given. saveChapterLike posts to the same saveBookLike call and
     * adds only chapterId.
     */
    public void saveBookLike(long bookId, int isAlive, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("isAlive", isAlive);
        // Declared as a raw MAPIResult with no payload type, like every like and favorite call in
        // this class.
        Observable<MAPIResult> observable = netService.saveBookLike(APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Same body as saveBookLike, but posted to saveFavBook instead of saveBookLike.
     */
    public void saveBookFavorite(long bookId, int isAlive, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("isAlive", isAlive);
        Observable<MAPIResult> observable = netService.saveFavBook(APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Unlike the like and favorite calls, isAlive is a long here and goes to the service as a call
     * argument, not inside a JSON body.
     */
    public void getBookNumInfo(long bookId, long isAlive, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<BookNumInfo>> observable = netService.getBookNumInfo(bookId, isAlive);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * bookId, smallChapterNum and songsNum pass straight to getBookInfoByTime with no range check.
     */
    public void getBookPage(long bookId, int smallChapterNum, int songsNum, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<BookInfo>> observable = netService.getBookInfoByTime(bookId, smallChapterNum, songsNum);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Body differs from saveBookLike only by the added chapterId key.
     */
    public void saveChapterLike(long bookId, long chapterId, int isAlive, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        params.put("isAlive", isAlive);
        Observable<MAPIResult> observable = netService.saveBookLike(APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Same body as saveChapterLike, but posted to saveFavBook.
     */
    public void saveChapterFavorite(long bookId, long chapterId, int isAlive, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        params.put("isAlive", isAlive);
        Observable<MAPIResult> observable = netService.saveFavBook(APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Same BookInfo result type as getBook, but requested from getFamousColumnInfo.
     */
    public void getBookDetail(long bookId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<BookInfo>> observable = netService.getFamousColumnInfo(bookId);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * Keyed by both bookId and chapterId, and delivers a CommercialCourseDetailBean instead of
     * BookInfo.
     */
    public void getCommercialCourseDetail(long bookId, long chapterId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<CommercialCourseDetailBean>> observable = netService.getCourseInfo(bookId,chapterId);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * 商学院格式
     *
     */
    public void getChapterNumInfo(long bookId, long chapterId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // Counterpart of getBookNumInfo: it gives the same BookNumInfo result, but comes from
        // getCollegeBookNumInfo keyed by chapterId instead of an isAlive flag.
        Observable<MAPIResult<BookNumInfo>> observable = netService.getCollegeBookNumInfo(bookId, chapterId);
        netContract.onRequest(observable, subscriber, activity);
    }
}
