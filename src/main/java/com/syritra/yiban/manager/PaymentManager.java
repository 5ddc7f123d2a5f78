/*
 * Starts a renewal payment in three steps. startRenewPay reads the stored user id and requests
 * renew-pay parameters off the main thread. On the main thread, it turns a successful result that
 * carries data into an AuthInfo and a JSON string of extra fields. startStarPay passes these to
 * StarPay.startPay, along with a callback that records success and a completion handler that goes
 * to handlePayComplete. The Activity given to startRenewPay is captured by the anonymous classes
 * and used by every later step, including the WeChat install check.
 */
package com.syritra.yiban.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.syritra.library.starpay.AuthInfo;
import com.syritra.library.starpay.CompleteCallback;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.mine.RenewPayParams;
import com.syritra.yiban.model.mine.MineModelManager;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {
    /**
     * 开始续费 内购支付
     */
    public static void startRenewPay(Activity activity) {
        // The numeric user id from the config store is turned into a String because
        // requestRenewPayParams takes a String.
        String userId = String.valueOf(BasicConfigStore.getInstance(activity).getUserId());

        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // handleResult and the payment launch happen on the UI thread. Errors reach the empty
        // onError and are dropped, so a failed request starts no payment and tells the caller
        // nothing.
        MineModelManager.getInstance().requestRenewPayParams(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MAPIResult<RenewPayParams>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MAPIResult<RenewPayParams> paramsResult) {
                        handleResult(paramsResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Two silent exits come first: a result that is not successful, or one whose
                    // data is null, returns without any payment page. Only a successful result
                    // with non-null parameters reaches startStarPay.
                    public void handleResult(MAPIResult<RenewPayParams> paramsResult) {
                        // 数据检查
                        if (!paramsResult.isSuccess()) {
                            return;
                        }
                        RenewPayParams payParams = paramsResult.getData();
                        if (payParams == null) {
                            return;
                        }
                        // 构造支付页面所需参数
                        AuthInfo authInfo = new AuthInfo.Builder()
                                .setOpenId(payParams.getOpenId())
                                .setUnionId(payParams.getUnionId())
                                .setNickName(payParams.getNickName())
                                .setAvatar(payParams.getAvatar())
                                .build();

                        // All three values are strings. For example, with user id 42 and WeChat
                        // installed, the map holds userId "42", isWxInstalled "1" and
                        // isAlipayInstalled "1". isAlipayInstalled is always "1" here, whatever
                        // the device has.
                        Map<String, Object> mapInfos = new HashMap<>();
                        mapInfos.put("userId", String.valueOf(payParams.getUserId()));
                        mapInfos.put("isWxInstalled", isWxInstalled(activity)?"1":"0");
                        mapInfos.put("isAlipayInstalled", "1");
                        Gson gson = new Gson();
                        String infosJson = gson.toJson(mapInfos);
                        startStarPay(activity, payParams.getPageKey(), authInfo, infosJson);
                    }
                });
    }

    /**
     * 启动公共支付流程
     * @param activity
     * @param pageKey
     * @param authInfo
     * @param infosJson
     */
    private static void startStarPay(Activity activity, String pageKey, AuthInfo authInfo, String infosJson) {

        // onCancel and onFail are empty, so cancelling or failing changes nothing locally. The
        // lambda forwards each completion to handlePayComplete, and AppRenewActivity.class is
        // passed as the final argument.
        StarPay.startPay(activity, pageKey, authInfo, infosJson, new PayCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {
                // A successful payment only sets the pay-again status to 1 on the user bean held
                // by the config store.
                BasicConfigStore.getInstance(activity).getUserBean().setPayAgainStatus(1);

            }
        }, (router, comeinUrl, completeCallback) -> handlePayComplete(router, comeinUrl, completeCallback), AppRenewActivity.class);
    }

    /**
     * Only a router equal to "toMain", ignoring case (for example "TOMAIN" also matches), triggers
     * any action. A null router compares false. The comeFrom and completeCallback arguments are
     * not used.
     */
    private static void handlePayComplete(String router, String comeFrom, CompleteCallback completeCallback) {
        if ("toMain".equalsIgnoreCase(router)) {
            // The null check covers StarPay reporting no top activity. In that case, the home
            // event below is still dispatched.
            AppRenewActivity openInstallActivity = (AppRenewActivity) StarPay.getTopActivity();
            if (openInstallActivity != null) {
                openInstallActivity.finish();
            }
            // 关闭原生Activity，通过事件通知回到首页
            EventManager.getInstance().dispatchEvent("pay_complete_home", null);
        }
    }

    /**
     * Builds a WeChat API handle from the app id in StarPay's config and reports whether the
     * WeChat client is installed.
     */
    public static boolean isWxInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, StarPay.getConfig().getWxAppId());
        return api.isWXAppInstalled();
    }
}
