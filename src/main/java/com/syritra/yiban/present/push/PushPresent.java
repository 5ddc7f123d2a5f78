/*
 * Sends push-registration, read-mark and user-exit requests through IAppService without returning
 * any result to the caller. The service is created lazily on first use and cached, so later calls
 * on the same PushPresent reuse one instance. Each method builds its request, then subscribes and
 * observes on the RxJava IO scheduler, so the callbacks run on background threads. Errors are only
 * logged through QCLog, and each result is cast to MAPIResult and passed to a handler inside its
 * own anonymous Observer. It holds no view or activity, so requests are not tied to any screen's
 * lifecycle.
 */
package com.syritra.yiban.present.push;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.api.IAppService;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PushPresent {

    /**
     * Cached service; it stays null until getAppService runs for the first time.
     */
    private IAppService appService;

    /**
     * Creates the service from NetWorkingHelper on the first call and returns that cached instance
     * after that.
     */
    private IAppService getAppService() {
        if (appService == null) {
            appService = NetWorkingHelper.getInstance().getNetService(IAppService.class);
        }
        return appService;
    }

    /**
     * The id is sent as a JSON body with the single key registrationId, built by
     * APIUtil.toJsonBody.
     */
    public void registerPush(String registerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("registrationId", registerId);
        // Observing on Schedulers.io keeps onNext and onError on IO threads, so no callback here
        // may touch views.
        getAppService().bindRegistrationId(APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object; an item that is not an MAPIResult
                        // would throw ClassCastException here.
                        bindRegisterSuccess((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception's text is logged, without a stack trace, and nothing
                        // retries the request.
                        QCLog.error(e.toString());
                    }

                    public void bindRegisterSuccess(MAPIResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * content is passed to the service as it is, with no JSON wrapping, unlike the other requests
     * in this class.
     */
    public void unbindRegistrationId(String content) {
        getAppService().unbindRegistrationId(content)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Same cast as in registerPush: a result of another type would throw
                        // inside onNext.
                        onPushSendSuccess((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and dropped, so the caller is never told whether the
                        // unbind succeeded.
                        QCLog.error(e.toString());
                    }

                    public void onPushSendSuccess(MAPIResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends {"id": id} as JSON to readAppMessage; a null id is put into the map unchanged.
     */
    public void readAppMessage(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        getAppService().readAppMessage(APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPushCleared((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the stream after being logged; onComplete does not run after
                        // onError.
                        QCLog.error(e.toString());
                    }

                    public void onPushCleared(MAPIResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request shape and threading as readAppMessage, but sent to readAppNotice.
     */
    public void readAppNotice(String id) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same "id" key as readAppMessage, but calls readAppNotice.
        params.put("id", id);
        getAppService().readAppNotice(APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPushDisabled((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        QCLog.error(e.toString());
                    }

                    public void onPushDisabled(MAPIResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The body holds only userId, and the token travels as a separate argument to exitUser.
     */
    public void exitUser(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The token is read now: logout clears it before the request's headers are built.
        getAppService().exitUser(BasicConfigStore.getInstance(AppApplication.getApp()).getToken(),
                APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPushUserQuery((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed exit request is only logged, so nothing on the client is rolled
                        // back or retried.
                        QCLog.error(e.toString());
                    }

                    public void onPushUserQuery(MAPIResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
