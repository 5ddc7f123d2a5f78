/*
 * Declares the Retrofit calls that fetch share cards, share text, buy-page content and wish cards,
 * and that record share-page clicks and note sharing. Each call returns an RxJava Observable of
 * MAPIResult.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.share.ShareBuyInfo;
import com.syritra.yiban.entity.share.ShareCardInfo;
import com.syritra.yiban.entity.share.ShareInfo;
import com.syritra.yiban.entity.share.ShareNoteCardInfo;
import com.syritra.yiban.entity.welfare.WishCardBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getShareInfo, getBookShareInfo and getNoteShareInfo all call the same shareInfo path. They
 * differ only in which of bookId, chapterId and noteId are added next to pageType, so the caller
 * fixes the request shape by choosing the method. updateNoteShareInfo makes its update through a
 * GET with query parameters. getShareWishCard is on the v1.0.1 path and sends wishType as a long.
 */
public interface IShareApiService {

    /**
     * 获取分享卡片
     *
     * @return entity
     */
    @GET("yiban-app/api/share/v1.0.0/shareCard")
    Observable<MAPIResult<ShareCardInfo>> getShareCard(@Query("pageType") int pageType);

    /**
     * 分享信息
     *
     * @return shareInfo信息
     */
    @GET("yiban-app/api/share/v1.0.0/shareInfo")
    Observable<MAPIResult<ShareInfo>> getShareInfo(@Query("pageType") int pageType);

    /**
     * 获取笔记分享卡片
     */
    @GET("yiban-app/api/share/v1.0.0/shareNoteCard")
    Observable<MAPIResult<ShareNoteCardInfo>> getShareNoteCard(@Query("noteId") long noteId);

    /**
     * 书籍分享信息
     *
     * @param bookId   书籍Id
     */
    @GET("yiban-app/api/share/v1.0.0/shareInfo")
    Observable<MAPIResult<ShareInfo>> getBookShareInfo(@Query("bookId") long bookId, @Query("pageType") int pageType);

    /**
     * 更新笔记分享信息
     */
    @GET("yiban-app/api/share/v1.0.0/updateNoteShareInfo")
    Observable<MAPIResult> updateNoteShareInfo(@Query("noteAuthorId") long noteAuthorId, @Query("noteId") long noteId);

    /**
     * 笔记分享信息
     */
    @GET("yiban-app/api/share/v1.0.0/shareInfo")
    Observable<MAPIResult<ShareInfo>> getNoteShareInfo(@Query("bookId") long bookId, @Query("chapterId") long chapterId, @Query("noteId") long noteId,@Query("pageType") int pageType);

    /**
     * 记录点击分享页面
     */
    @POST("yiban-app/api/share/v1.0.0/sharePage/dot")
    Observable<MAPIResult> recordSharePageDot(@Body RequestBody body);

    /**
     * 获取购买页的分享内容
     */
    @GET("yiban-app/api/share/v1.0.0/buyPage")
    Observable<MAPIResult<ShareBuyInfo>> getBuyPage();

    /**
     * 获取心愿卡片
     */
    @GET("yiban-app/api/share/v1.0.1/shareWishCard")
    Observable<MAPIResult<WishCardBean >> getShareWishCard(@Query("wishId") long wishId, @Query("wishType")long wishType);
}
