/*
 * Builds small JSON bodies with APIUtil.toJsonBody and sends each report through a lazily created
 * IListenApiService. Most reports go through send, which subscribes on the io scheduler and only
 * logs failures. Listening time works differently: uploadListenDuration builds a CompensateData
 * record with a verify key and, on any failure, inserts it through CompensateDao.
 * compensateReadTime later reads the user's pending records, resends each one synchronously with
 * its primary key, and writes back those the server accepted. toParams gives both paths the same
 * fields.
 */
package com.syritra.yiban.present.listen;

import android.content.Context;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IListenApiService;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.db.CompensateDao;
import com.syritra.yiban.db.bean.CompensateData;
import com.syritra.yiban.entity.book.BookListenProcess;
import com.syritra.yiban.utils.EncryptUtils;
import com.syritra.yiban.utils.Navigator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Reports listening and watching to the server through IListenApiService, with no view: book and
 * chapter starts, study records, listened seconds, finished chapters, and course progress.
 * Listened seconds that can't be sent are kept in the compensation table and sent again by
 * compensateReadTime.
 */
public class ReadPresent {

    /**
     * Created on first use by getApiService and reused for every call afterwards.
     */
    private IListenApiService apiService;

    private IListenApiService getApiService() {
        if (apiService == null) {
            apiService = NetWorkingHelper.getInstance().getNetService(IListenApiService.class);
        }
        return apiService;
    }

    /**
     * 上报开始听书
     */
    public void reportBookStart(long bookId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        send(getApiService().saveBookReadingLog(APIUtil.toJsonBody(params)), "saveBookReadingLog");
    }

    /**
     * 上报开始听章节
     */
    public void reportChapterStart(long bookId, long chapterId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        send(getApiService().saveChapterReadingLog(APIUtil.toJsonBody(params)), "saveChapterReadingLog");
    }

    /**
     * 记录学习记录, mediaType 1 for audio and 2 for video
     */
    public void submitReadRecord(long bookId, long chapterId, int mediaType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        params.put("mediaType", mediaType);
        send(getApiService().saveStudyRecordLog(APIUtil.toJsonBody(params)), "saveStudyRecordLog");
    }

    /**
     * 上报章节听完
     */
    public void reportChapterFinish(long bookId, long chapterId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        send(getApiService().updateFinStatusByChapter(APIUtil.toJsonBody(params)), "updateFinStatusByChapter");
    }

    /**
     * 上传听书时长 (seconds, taken at createTime). A failed upload is stored for compensateReadTime.
     */
    public void uploadListenDuration(long bookId, long chapterId, long createTime, long seconds,
                                     String bookName, String chapterName) {
        Context context = AppApplication.getApp();
        // The record starts with status 0; compensateReadTime marks it 1 once the server accepts
        // it.
        final CompensateData data = new CompensateData(null, bookId,
                BasicConfigStore.getInstance(context).getUserId(), null, chapterId, createTime,
                (int) seconds, bookName, chapterName, 0);
        // The key is set before sending, so a record stored after a failure carries the key the
        // server already saw.
        data.setVerifyKey(verifyKeyOf(data));
        // The call both subscribes and observes on io, so the database insert in the callbacks
        // never runs on the main thread.
        getApiService().saveCreditAndTime(APIUtil.toJsonBody(toParams(data)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MAPIResult<BookListenProcess>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MAPIResult<BookListenProcess> result) {
                        // A null body or an answer not marked successful counts as a failure, the
                        // same as a network error.
                        if (result == null || !result.isSuccess()) {
                            keepForCompensation(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        QCLog.error("saveCreditAndTime: " + e.toString());
                        keepForCompensation(data);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 补偿上传: sends the logged-in user's waiting listening records one by one, on the calling
     * thread, and marks each one the server accepts as sent (status 1).
     */
    public void compensateReadTime() {
        Context context = AppApplication.getApp();
        BasicConfigStore store = BasicConfigStore.getInstance(context);
        // Records are kept per user, so nothing is sent while logged out.
        if (!store.isLoggedIn()) {
            return;
        }
        List<CompensateData> pending;
        // A failing query abandons this round, and the records stay pending for the next call.
        try {
            pending = CompensateDao.queryPendingCompensateData(context, store.getUserId());
        } catch (Exception e) {
            QCLog.error("compensate query: " + e.toString());
            return;
        }
        if (pending == null || pending.isEmpty()) {
            return;
        }
        List<CompensateData> sent = new ArrayList<>();
        // Each record is sent on its own, so one failure doesn't stop the rest; failed ones stay
        // at status 0 and are tried again next time.
        for (CompensateData data : pending) {
            HashMap<String, Object> params = toParams(data);
            // Adds the primary key to the same fields the first upload sent.
            params.put("primaryKey", data.getPrimaryKey());
            try {
                // execute() blocks until the answer arrives, so this method has to be called off
                // the main thread.
                Response<MAPIResult> response = getApiService().saveReadTime(APIUtil.toJsonBody(params)).execute();
                // Only an HTTP success with a body marked successful counts; anything else leaves
                // the record pending.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    data.setStatus(1);
                    sent.add(data);
                }
            } catch (Exception e) {
                QCLog.error("saveReadTime: " + e.toString());
            }
        }
        // Accepted records are written back in one batch after the loop.
        if (!sent.isEmpty()) {
            CompensateDao.updateCompensateData(context, sent);
        }
    }

    /**
     * 更新正在学习的课程. The server takes the course id only.
     */
    public void updateStudyState(long bookId, long courseId, int state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        send(getApiService().updateStudyingCourse(APIUtil.toJsonBody(params)), "updateStudyingCourse");
    }

    /**
     * 保存课程学习进度 (seconds into the course; 0 when it has played to the end)
     */
    public void saveReadProgress(long bookId, long courseId, long seconds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("courseId", courseId);
        params.put("readingTime", seconds);
        send(getApiService().updateReadingTimeLog(APIUtil.toJsonBody(params)), "updateReadingTimeLog");
    }

    /**
     * 打开学习卡: its page, opened as the app's other H5 links are, over the home screen whose
     * diary tab shows the card.
     */
    public void openStudyCard(BookListenProcess.StudyCardInfo studyCardInfo) {
        Navigator.openUrl(AppApplication.getCurrentActivity(), studyCardInfo.getCardUrl());
    }

    /**
     * Shared by the first upload and the retry, so both send the same fields and verify key.
     */
    private HashMap<String, Object> toParams(CompensateData data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", data.getBookId());
        params.put("chapterId", data.getChapterId());
        params.put("createTime", data.getCreateTime());
        params.put("readingTime", data.getReadingTime());
        params.put("bookName", data.getBookName());
        params.put("chapterName", data.getChapterName());
        params.put("verifyKey", data.getVerifyKey());
        return params;
    }

    /**
     * The same record always gives the same key, so the server can drop a record sent twice.
     */
    private String verifyKeyOf(CompensateData data) {
        // The five fields are joined with underscores and passed through EncryptUtils.encrypt.
        return EncryptUtils.encrypt(data.getPrimaryKey() + "_" + data.getBookId() + "_"
                + data.getChapterId() + "_" + data.getCreateTime() + "_" + data.getReadingTime());
    }

    /**
     * A failed insert is only logged, so those seconds are not kept for a retry.
     */
    private void keepForCompensation(CompensateData data) {
        try {
            CompensateDao.insertCompensateData(AppApplication.getApp(), data);
        } catch (Exception e) {
            QCLog.error("compensate insert: " + e.toString());
        }
    }

    /**
     * Sends one report in the background; the answer is not needed, and a failure is only logged.
     */
    private void send(Observable<MAPIResult> observable, final String name) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MAPIResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MAPIResult result) {
                        // A null result is ignored; a result not marked successful logs its code
                        // under the call's name.
                        if (result != null && !result.isSuccess()) {
                            QCLog.error(name + ": " + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        QCLog.error(name + ": " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
