/*
 * Builds the share-related network requests: each method gets an Observable from the inherited
 * netService, which the constructor types as IShareApiService, and hands it with the caller's
 * ProgressSubscriber and activity to netContract.onRequest. One lazily created instance is shared
 * through getInstance. Only the channel statistics call sends a JSON body; the others pass plain
 * arguments.
 */
package com.syritra.yiban.model.share;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IShareApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.share.ShareBuyInfo;
import com.syritra.yiban.entity.share.ShareCardInfo;
import com.syritra.yiban.entity.share.ShareNoteCardInfo;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;

public class ShareModelManager extends BaseMVPModel<IShareApiService> {
    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed instance; the
     * second null check inside the lock stops two threads from each creating one.
     */
    private static volatile ShareModelManager instance = null;

    public static ShareModelManager getInstance() {
        if (instance == null) {
            synchronized (ShareModelManager.class) {
                if (instance == null) {
                    instance = new ShareModelManager(IShareApiService.class);
                }
            }
        }
        return instance;
    }

    protected ShareModelManager(Class<IShareApiService> serviceClass) {
        super(serviceClass);
    }


    // 获取购买分享信息
    public void requestShareBuyInfo(ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<ShareBuyInfo>> observable = netService.getBuyPage();
        netContract.onRequest(observable, subscriber, activity);
    }

    // 获取分享专辑信息
    public void requestShareCardInfo(int albumId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<ShareCardInfo>> observable = netService.getShareCard(albumId);
        netContract.onRequest(observable, subscriber, activity);
    }


    // 获取分享卡片详情
    public void requestShareNoteCardInfo(long exerciseId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<ShareNoteCardInfo>> observable = netService.getShareNoteCard(exerciseId);
        netContract.onRequest(observable, subscriber, activity);
    }


    // 统计分享渠道
    public void requestShareByChannel(int channel, int pageType, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // The two values are packed under the keys channel and pageType and turned into a request
        // body by APIUtil.toJsonBody; the raw MAPIResult means no typed payload is expected back.
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("pageType", pageType);
        Observable<MAPIResult> observable = netService.recordSharePageDot(APIUtil.toJsonBody(map));
        netContract.onRequest(observable, subscriber, activity);
    }
}
