/*
 * Declares the Retrofit calls used while listening to or reading a book. They fetch book, column
 * and course details and note counts, and they post reading logs, listening time, credits, likes,
 * favorites and completion status. Read calls pass ids as query parameters, while every write
 * sends a caller-built RequestBody through POST or PUT. Every method except saveReadTime returns
 * an RxJava Observable of MAPIResult. saveReadTime returns a plain Retrofit Call, which the caller
 * runs itself with execute or enqueue; a Call can run only once unless it is cloned.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.BookListenProcess;
import com.syritra.yiban.entity.book.BookNumInfo;
import com.syritra.yiban.entity.commercial.CommercialCourseDetailBean;
import com.syritra.yiban.entity.eggs.EggsActivityBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * getBookInfo and getBookInfoByTime target the same path, and the only difference between their
 * requests is whether the timeType and type keys appear. getBookNumInfo and getCollegeBookNumInfo
 * have the same arguments but go to the course and college paths respectively. saveCreditAndTime
 * is the only call here on the v1.0.2 path and the only write whose reply is typed, as
 * BookListenProcess.
 */
public interface IListenApiService {

    /**
     * 捶蛋活动信息
     * @return EggsActivityBean
     */
    @GET("yiban-app/api/activity/v1.0.0/getLotteryActivityInfo")
    Observable<MAPIResult<EggsActivityBean>> getLotteryActivityInfo(@Query("type") int type);

    /**
     * 获取书籍信息
     *
     * @param bookId 书籍id
     * @return BookInfo
     */
    @GET("yiban-app/api/course/v1.0.0/getBookInfo")
    Observable<MAPIResult<BookInfo>> getBookInfo(@Query("bookId") long bookId);

    /**
     * 按时间类型获取书籍信息
     *
     * @param bookId   书籍Id
     * @return BookInfo
     */
    @GET("yiban-app/api/course/v1.0.0/getBookInfo")
    Observable<MAPIResult<BookInfo>> getBookInfoByTime(@Query("bookId") long bookId, @Query("timeType") int timeType, @Query("type") int type);

    /**
     * 获取书籍笔记数信息
     *
     * @param bookId 书籍id
     * @return BookNumInfo
     */
    @GET("yiban-app/api/note/getNumOfBookInfo")
    Observable<MAPIResult<BookNumInfo>> getBookNumInfo(@Query("bookId") long bookId, @Query("chapterId") long chapterId);

    /**
     * 保存书籍阅读记录
     */

    @POST("yiban-app/api/course/v1.0.0/saveBookReadingLog")
    Observable<MAPIResult> saveBookReadingLog(@Body RequestBody body);

    /**
     * 获取专栏书籍信息
     *
     * @param bookId 书籍id
     * @return BookInfo
     */
    @GET("yiban-app/api/famouscolumn/v1.0.0/getFamousColumnInfo")
    Observable<MAPIResult<BookInfo>> getFamousColumnInfo(@Query("bookId") long bookId);

    /**
     * 获取专业版书籍笔记数信息
     *
     * @param bookId 书籍id
     * @return BookNumInfo
     */
    @GET("yiban-app/api/college/v1.0.0/getNumOfBookInfo")
    Observable<MAPIResult<BookNumInfo>> getCollegeBookNumInfo(@Query("bookId") long bookId, @Query("chapterId") long chapterId);

    /**
     * 保存章节阅读记录
     */
    @POST("yiban-app/api/course/v1.0.0/saveChapterReadingLog")
    Observable<MAPIResult> saveChapterReadingLog(@Body RequestBody body);

    /**
     * 获取专业版课程详情
     */
    @GET("yiban-app/api/college/v1.0.0/getCourseInfo")
    Observable<MAPIResult<CommercialCourseDetailBean>> getCourseInfo(@Query("bookId") long bookId,@Query("courseId") long courseId);

    /**
     * 保存点赞状态
     */
    @PUT("yiban-app/api/course/v1.0.0/saveBookLike")
    Observable<MAPIResult> saveBookLike(@Body RequestBody body);

    /**
     * 保存收藏状态
     */
    @PUT("yiban-app/api/course/v1.0.0/saveFavBook")
    Observable<MAPIResult> saveFavBook(@Body RequestBody body);

    /**
     * 保存捶蛋次数
     */
    @POST("yiban-app/api/course/v1.0.0/saveEggsNum")
    Observable<MAPIResult> saveEggsNum(@Body RequestBody body);

    /**
     * 保存章节听书时间与本书积分
     */
    @POST("yiban-app/api/course/v1.0.2/saveCreditAndTime")
    Observable<MAPIResult<BookListenProcess>> saveCreditAndTime(@Body RequestBody body);

    /**
     * 更新正在看的专业版课程
     */
    @POST("yiban-app/api/college/v1.0.0/updateStudyingCourse")
    Observable<MAPIResult> updateStudyingCourse(@Body RequestBody body);


    /**
     * 记录学习时间
     */
    @POST("yiban-app/api/college/v1.0.0/updateReadingTimeLog")
    Observable<MAPIResult> updateReadingTimeLog(@Body RequestBody body);

    /**
     *  记录学习记录
     */
    @POST("yiban-app/api/course/v1.0.0/saveStudyRecordLog")
    Observable<MAPIResult> saveStudyRecordLog(@Body RequestBody body);


    /**
     * 上传阅读时长
     */
    @POST("yiban-app/api/upload/v1.0.0/saveReadTime")
    Call<MAPIResult> saveReadTime(@Body RequestBody body);

    /**
     * 按章节更新完成状态
     */
    @PUT("yiban-app/api/course/v1.0.0/updateFinStatusByChapter")
    Observable<MAPIResult> updateFinStatusByChapter(@Body RequestBody body);

}
