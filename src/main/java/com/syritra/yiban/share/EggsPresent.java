/*
 * Runs the network flows for an activity: fetching its details and recording an event with
 * saveEggsNum. loadEggsActivity fetches details, stores them in activityBean and then calls
 * reportEggsCompletion, which posts type 2 and answers the pending share callback held by
 * DialogUtils with success or failure. shareEggsActivity fetches details and hands them to
 * openEggsActivityPage, which posts type 1 and, on success, opens a dialog with the back URL
 * extended by the user id, token and activity id. Fetches are observed on an IO thread, and
 * saveEggsNum results on the main thread.
 */
package com.syritra.yiban.share;

import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IListenApiService;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.eggs.EggsActivityBean;
import com.syritra.yiban.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EggsPresent {

    /**
     * Created on first use by getApiService and reused for every request.
     */
    private IListenApiService apiService;
    /**
     * Set by loadEggsActivity and read by reportEggsCompletion; each load overwrites it, with null
     * as well.
     */
    private EggsActivityBean activityBean;

    private IListenApiService getApiService() {
        if (apiService == null) {
            apiService = NetWorkingHelper.getInstance().getNetService(IListenApiService.class);
        }
        return apiService;
    }

    /**
     * 提交彩蛋记录（type 为 2），并回调分享结果
     */
    public void reportEggsCompletion() {
        // Without a loaded activity nothing is posted and the share callback is left unanswered.
        if (activityBean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", activityBean.getActivityId());
        map.put("type", 2);
        // The result is observed on the main thread, so the share callback runs there.
        getApiService().saveEggsNum(APIUtil.toJsonBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                handleResult((MAPIResult) o);
            }

            @Override
            public void onError(Throwable e) {
                answerShareFailure();
                QCLog.error(e.toString());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(MAPIResult result) {
                if (result.isSuccess()) {
                    // The callback is cleared right after use, so each share request is answered
                    // at most once.
                    if (DialogUtils.getShareCallback() != null) {
                        DialogUtils.getShareCallback().onSuccess();
                        DialogUtils.clearShareCallback();
                    }
                } else {
                    answerShareFailure();
                }
            }
        });
    }

    /** Tells the page that asked for the share that it failed, once. */
    private static void answerShareFailure() {
        if (DialogUtils.getShareCallback() != null) {
            DialogUtils.getShareCallback().onFailure(2, "");
            DialogUtils.clearShareCallback();
        }
    }

    public void loadEggsActivity(int activityId) {
        // Both subscription and observation are on IO, so handleResult and the follow-up request
        // start on a background thread.
        getApiService().getLotteryActivityInfo(activityId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MAPIResult<EggsActivityBean>) o);
            }

            @Override
            public void onError(Throwable e) {
                answerShareFailure();
                QCLog.error(e.toString());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(MAPIResult<EggsActivityBean> result) {
                // Success is not checked here: any non-null data is taken as the activity, and a
                // null result or null data answers the share as failed.
                if (result != null) {
                    activityBean = result.getData();
                    if (activityBean != null) {
                        reportEggsCompletion();
                        return;
                    }
                }
                answerShareFailure();
            }
        });
    }

    public void shareEggsActivity(int activityId) {
        // Errors are only logged; this flow never touches the share callback.
        getApiService().getLotteryActivityInfo(activityId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MAPIResult<EggsActivityBean>) o);
            }

            @Override
            public void onError(Throwable e) {
                QCLog.error(e.toString());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(MAPIResult<EggsActivityBean> result) {
                if (result != null && result.isSuccess()) {
                    EggsActivityBean bean = result.getData();
                    // An activity id of 0 is treated as no activity, and nothing further happens.
                    if (bean != null && bean.getActivityId() != 0) {
                        openEggsActivityPage(bean);
                    }
                }
            }
        });
    }

    /**
     * Posts type 1 for the given activity, then builds the page URL and shows it in a dialog on
     * the resumed activity; a failed post or an empty back URL shows nothing.
     */
    public void openEggsActivityPage(EggsActivityBean eggsActivity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", eggsActivity.getActivityId());
        map.put("type", 1);
        getApiService().saveEggsNum(APIUtil.toJsonBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                handleResult((MAPIResult) o);
            }

            @Override
            public void onError(Throwable e) {
                QCLog.error(e.toString());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(MAPIResult result) {
                if (result.isSuccess()) {
                    String backUrl = eggsActivity.getBackUrl();
                    int activityId = eggsActivity.getActivityId();
                    if (!TextUtils.isEmpty(backUrl)) {
                        StringBuilder sb = new StringBuilder(backUrl);
                        // Three cases keep the query string well formed: a URL ending in ? takes
                        // the parameters directly, one already containing ? gets &userId=, and any
                        // other gets ?userId=; for example page?a=1 with id 7 becomes
                        // page?a=1&userId=…&token=…&activityId=7.
                        if (backUrl.endsWith("?")) {
                            sb.append("userId=").append(BasicConfigStore.getInstance(AppApplication.getApp()).getUserId())
                                    .append("&token=").append(BasicConfigStore.getInstance(AppApplication.getApp()).getToken())
                                    .append("&activityId=").append(activityId);
                        } else {
                            sb.append(backUrl.contains("?") ? "&userId=" : "?userId=").append(BasicConfigStore.getInstance(AppApplication.getApp()).getUserId())
                                    .append("&token=").append(BasicConfigStore.getInstance(AppApplication.getApp()).getToken())
                                    .append("&activityId=").append(activityId);
                        }
                        DialogUtils.showEggsDialog(ActivityManager.getInstance().getResumedActivity(), "",sb.toString());
                    }
                }
            }

        });
    }
}
