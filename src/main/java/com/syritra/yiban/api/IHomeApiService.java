/*
 * Declares the Retrofit calls for books, book lists, notes, sign-in, banners, messages, tests and
 * course categories. Retrofit builds the implementation and resolves each relative path against
 * the base URL of the instance that creates it. Every method returns an RxJava Observable wrapping
 * MAPIResult, so that instance must have an RxJava call adapter registered. Query values come from
 * @Query arguments. Writes that carry a body send either a caller-built RequestBody unchanged or a
 * Map that the configured converter serializes. Methods declared with a bare MAPIResult leave the
 * payload untyped, so callers get only the envelope.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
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
import com.syritra.yiban.entity.home.HomeTalkEntity;
import com.syritra.yiban.entity.home.HomeTestingPaperEntity;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.syritra.yiban.entity.home.SigninBean;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.message.MessageInfo;
import com.syritra.yiban.entity.message.MessageNumBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteReposeBean;
import com.syritra.yiban.entity.share.ShareInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IHomeApiService {

    /**
     * The parameter names do not match the query keys: the Java argument type is sent as timeType
     * and type1 is sent as type. For example, getBookInfo(12, 1, 2) sends
     * bookId=12&timeType=1&type=2. Because both are ints, swapping them compiles and silently
     * changes the request.
     */
    @GET("yiban-app/api/course/v1.0.0/getBookInfo")
    Observable<MAPIResult<BookInfo>> getBookInfo(@Query("bookId") long bookId,@Query("timeType") int type, @Query("type") int type1);

    /**
     * The whole report goes as query parameters on a GET, so the note author id, the note id and
     * the report content type all appear in the URL. The reply is read only as an untyped
     * MAPIResult.
     */
    @GET("yiban-app/api/note/noteReport")
    Observable<MAPIResult> reportNote(@Query("noteAuthorId") long noteAuthorId, @Query("noteId") long noteId,
                                      @Query("reportContentType") int reportContentType);

    /**
     * The Java argument page is sent under the key pageIndex, while sortOrder passes through
     * unchanged. The reply is decoded as a list of BookNoteBean, the same element type that
     * getDraftNote and getNoteDetails return singly.
     */
    @GET("yiban-app/api/note/getApprovalNote")
    Observable<MAPIResult<List<BookNoteBean>>> getApprovedNotes(@Query("bookId") long bookId,@Query("chapterId") long chapterId,@Query("pageIndex") int page,@Query("sortOrder") int sortOrder);


    /**
     * The user id is passed explicitly as a query parameter alongside the book and chapter ids, so
     * the caller has to supply it for every draft lookup.
     */
    @GET("yiban-app/api/note/showDraft")
    Observable<MAPIResult<BookNoteBean>> getDraftNote(@Query("bookId") long bookId, @Query("chapterId") long chapterId, @Query("userId") long userId);


    /**
     * Uses the same shareInfo path as the share-info methods of IShareApiService. This variant
     * always sends bookId, chapterId, noteId and pageType together, so a caller with no note still
     * has to pass some noteId value.
     */
    @GET("yiban-app/api/share/v1.0.0/shareInfo")
    Observable<MAPIResult<ShareInfo>> getShareInfo(@Query("bookId") long bookId, @Query("chapterId") long chapterId, @Query("noteId") long noteId, @Query("pageType") int pageType);

    /**
     * The argument named bookId is a String and is sent under the key booklistId.
     * getBooklistInvitationCards also takes the book list id as a String.
     */
    @GET("yiban-app/api/course/v1.0.0/getBooklistInfo")
    Observable<MAPIResult<BookListBean>> getBooklistInfo(@Query("booklistId") String bookId);

    /**
     * 搜索书籍
     */
    @GET("yiban-app/api/course/v1.0.0/getBookBySearch")
    Observable<MAPIResult<List<HomeSearchBean>>> searchBooks(@Query("searchWord") String search, @Query("type") int type);

    /**
     * 获取STS信息
     *
     * @return StsBean
     */
    @GET("yiban-app/api/userCenter/v1.0.0/getSts")
    Observable<MAPIResult<StsBean>> getSts(@Query("type") String type, @Query("userId") String userId);


    /**
     * 生成社群书单
     */
    @POST("yiban-app/api/course/v1.0.0/generateBooklist")
    Observable<MAPIResult<GenerateBookListBean>> generateBooklist(@Body Map body);


    /**
     * 保存签到提醒
     */
    @POST("yiban-app/api/course/v1.0.0/saveSignInReminder")
    Observable<MAPIResult> saveSignInReminder(@Body RequestBody body);

    /**
     * app首页的广告
     *
     * @return BannerBean
     */
    @GET("yiban-app/api/course/v1.0.0/getBanner")
    Observable<MAPIResult<List<BannerBean>>> getBanners();

    /**
     * 捶蛋活动信息
     *
     * @return EggsActivityBean
     */
    @GET("yiban-app/api/activity/v1.0.0/getLotteryActivityInfo")
    Observable<MAPIResult<EggsActivityBean>> getLotteryActivityInfo(@Query("type") int type);

    /**
     * 课程测试卷
     *
     * @param courseId 课程id
     * @return entity
     */
    @GET("yiban-app/api/college/v1.0.0/getCoursePaper")
    Observable<MAPIResult<HomeTestingPaperEntity>> getCoursePaper(@Query("courseId") long courseId);

    /**
     * 获取书单权益卡
     *
     * @param booklistId 书单id
     * @return entity
     */
    @GET("yiban-app/api/course/v1.0.0/getBooklistInvitationCardList")
    Observable<MAPIResult<EquityCardBean>> getBooklistInvitationCards(@Query("booklistId") String booklistId);

    /**
     * 创建新笔记
     */
    @POST("yiban-app/api/note/createPersonalNote")
    Observable<MAPIResult<BookNoteReposeBean>> createPersonalNote(@Body RequestBody body);

    /**
     * 获取推荐页
     *
     * @return HomeRecommendBookBean
     */
    @GET("yiban-app/api/course/v1.0.0/getRecommendedPages")
    Observable<MAPIResult<HomeRecommendBookBean>> getRecommendedPages();

    /**
     * 删除个人笔记
     */
    @POST("yiban-app/api/note/delMyNote")
    Observable<MAPIResult> deleteMyNote(@Body RequestBody body);

    /**
     * 获取签到奖品
     */
    @GET("yiban-app/api/course/v1.0.0/getSignInReward")
     Observable<MAPIResult<SigninBean>> getSignInReward();


    /**
     * 把自己的笔记设置为私密
     */
    @POST("yiban-app/api/note/editNoteToPrivate")
    Observable<MAPIResult> editNoteToPrivate(@Body RequestBody body);


    /**
     * 签到加积分
     */
    @POST("yiban-app/api/course/v1.0.0/saveCreditBySignIn")
    Observable<MAPIResult> saveCreditBySignIn();

    /**
     * 修改自己的笔记
     */
    @POST("yiban-app/api/note/editMyNote")
    Observable<MAPIResult> editMyNote(@Body RequestBody body);

    /**
     * 签到消息提醒
     */
    @GET("yiban-app/api/course/v1.0.0/getSignInReminder")
    Observable<MAPIResult<Integer>> getSignInReminder();


    /**
     * 用户是否感觉笔记有价值
     */
    @POST("yiban-app/api/note/noteLike")
    Observable<MAPIResult> likeNote(@Body RequestBody body);

    /**
     * 获取未读信息数量
     */
    @GET("yiban-app/api/mail/v1.0.0/unReadMsgNum")
    Observable<MAPIResult<MessageNumBean>> getUnreadMessageNum();

    /**
     * 请求专业版学习测试成绩分数
     */
    @POST("yiban-app/api/college/v1.0.0/computeScore")
    Observable<MAPIResult<HomeTestingResultEntity>> computeScore(@Body RequestBody body);

    /**
     * 标记通知已读
     */
    @PUT("yiban-app/api/mail/v1.0.0/setUserNoticeState")
    Observable<MAPIResult> setUserNoticeState();

    /**
     * 名家专栏列表
     */
    @GET("yiban-app/api/famouscolumn/v1.0.0/famousColumnList")
    Observable<MAPIResult<HomeTalkEntity>> getFamousColumnList();


    /**
     * 获取消息列表
     */
    @GET("yiban-app/api/mail/v1.0.0/getUserMsgList")
    Observable<MAPIResult<MessageInfo>> getUserMessages(@Query("pageIndex") int pageIndex);

    /**
     * Fetches a single note by its id alone and decodes it into BookNoteBean.
     */
    @GET("yiban-app/api/note/getNoteDetails")
    Observable<MAPIResult<BookNoteBean>> getNoteDetails(@Query("noteId") long noteId);

    /**
     * 获取可购买的专业版课程
     */
    @GET("yiban-app/api/college/v1.0.0/getCourseList")
    Observable<MAPIResult<CommercialCollegeBean>> getCourseList();


    /**
     * 获取书单分类标签
     */
    @GET("yiban-app/api/course/v1.0.0/getBooklistCategoryList")
    Observable<MAPIResult<BookCategoryBean>> getBooklistCategories();

    /**
     * 获取节点下的所有书籍
     */
    @GET("yiban-app/api/course/v1.0.0/getAllBookByCategory")
    Observable<MAPIResult<List<HomeBookBean>>> getAllBooksByCategory(@Query("categoryId") int categoryId, @Query("pageIndex") int page, @QueryMap Map<String, Integer> params);


    /**
     * 获取书单邀请卡片信息
     */
    @GET("yiban-app/api/course/v1.0.0/getBooklistInvitationCard")
    Observable<MAPIResult<ShareCardBean>> getBooklistInvitationCard();

    /**
     * 获取听书个性设置的课程
     */
    @GET("yiban-app/api/course/v1.0.0/getAliveCategory")
    Observable<MAPIResult<List<AliveCategoryBean>>> getAliveCategories();

}
