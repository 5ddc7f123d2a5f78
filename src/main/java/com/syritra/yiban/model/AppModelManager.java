/*
 * A lazily created shared model bound to IAppService, used for app-level requests such as version,
 * launch and popup data. Each method gets one Observable of MAPIResult from netService and hands
 * it, with the caller's ProgressSubscriber and activity, to netContract.onRequest. The methods
 * return void, so results reach the caller only through that subscriber. Every method wraps both
 * steps in a try/catch that prints any exception and returns normally.
 */
package com.syritra.yiban.model;

import com.syritra.yiban.api.IAppService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.AdvertiseBean;
import com.syritra.yiban.entity.PopupConfigBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

public class AppModelManager extends BaseMVPModel<IAppService> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AppModelManager instance;

    /**
     * Constructor
     */
    protected AppModelManager(Class<IAppService> cls) {
        super(cls);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AppModelManager getInstance() {
        if (instance == null) {
            synchronized (AppModelManager.class) {
                if (instance == null) {
                    instance = new AppModelManager(IAppService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 获取最新的 app 版本信息
     *
     * @param android
     * @param progressSubscriber
     * @param activity
     */
    public void getNewestVersion(String android, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        try {
            // The android argument is passed unchanged to getNewestVersionInfo. If building or
            // registering the request throws, the catch below only prints the stack trace.
            Observable<MAPIResult<NewestVersionInfo>> observable = netService.getNewestVersionInfo(android);
            netContract.onRequest(observable, progressSubscriber, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查年度账单
     *
     * @param progressSubscriber
     * @param activity
     */
    public void checkAnnualReport(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        try {
            // This check calls checkAnnualBillPresented, while
            // HistoryModelManager.checkAnnualReport calls checkAnnualBillOpen, so the same method
            // name reaches two different endpoints.
            Observable<MAPIResult<CheckAnnualReportBean>> observable = netService.checkAnnualBillPresented();
            netContract.onRequest(observable, progressSubscriber, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开机广告
     *
     * @param progressSubscriber
     * @param activity
     */
    public void fetchAdvertise(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        try {
            // The launch-image request takes no arguments, and its result type is AdvertiseBean.
            Observable<MAPIResult<AdvertiseBean>> observable = netService.getLaunchImages();
            netContract.onRequest(observable, progressSubscriber, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取弹窗配置
     *
     * @param progressSubscriber
     * @param activity
     */
    public void fetchPopupConfig(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        try {
            // Like the other methods, this one prints a failure while setting up the popup-config
            // request instead of passing it to the caller.
            Observable<MAPIResult<PopupConfigBean>> observable = netService.getPopupConfig();
            netContract.onRequest(observable, progressSubscriber, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
