/*
 * Builds the welfare requests for wishes, partners, assists and teams: each method asks the
 * inherited netService, typed by IWelfareApiService, for an Observable and hands it with the
 * caller's ProgressSubscriber and activity to netContract.onRequest. Reads pass their arguments
 * straight to the service, while the assist and redraw calls pack theirs into a HashMap that
 * APIUtil.toJsonBody turns into a body. All callers share one lazily created instance from
 * getInstance, and the class keeps no per-request state.
 */
package com.syritra.yiban.model.welfare;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IWelfareApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.welfare.AssistMemberListBean;
import com.syritra.yiban.entity.welfare.AssistPartnerListBean;
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.PartnerDetailInfoBean;
import com.syritra.yiban.entity.welfare.SupportWishInfoBean;
import com.syritra.yiban.entity.welfare.WishCardBean;
import com.syritra.yiban.entity.welfare.WishCategoryBean;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;

public class WelfareModelManager extends BaseMVPModel<IWelfareApiService> {
    /**
     * volatile so the unlocked null check in getInstance never sees a half-built instance; the
     * locked second check keeps concurrent first calls from creating two.
     */
    private static volatile WelfareModelManager instance = null;

    public static WelfareModelManager getInstance() {
        if (instance == null) {
            synchronized (WelfareModelManager.class) {
                if (instance == null) {
                    instance = new WelfareModelManager(IWelfareApiService.class);
                }
            }
        }
        return instance;
    }

    protected WelfareModelManager(Class<IWelfareApiService> serviceClass) {
        super(serviceClass);
    }

    // 获取心愿分组、鱼干值
    public void requestWishCategories(ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<WishCategoryBean>> observable = netService.getLoveValueAndType();
        netContract.onRequest(observable, subscriber, activity);
    }

    // 获取心愿列表
    public void requestSupportWishInfo(int groupId, int pageIndex, int pageSize, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // Paging arguments are forwarded unchanged; no range check is made here, so zero or
        // negative values reach the service as given.
        Observable<MAPIResult<SupportWishInfoBean>> observable = netService.getWishList(groupId, pageIndex, pageSize);
        netContract.onRequest(observable, subscriber, activity);
    }

    // 查询助力分类信息
    public void requestPartnerDetail(long partnerId, long wishId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // The pair of ids goes to sendPower, whose result is read as PartnerDetailInfoBean.
        Observable<MAPIResult<PartnerDetailInfoBean>> observable = netService.sendPower(partnerId, wishId);
        netContract.onRequest(observable, subscriber, activity);
    }

    // 助力
    public void requestAssistWish(long partnerId, long partnerWishId, long assistCredit, int type, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // All four values are boxed into the map under the keys shown; the answer comes back as a
        // WishCardBean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("partnerWishId", partnerWishId);
        map.put("assistCredit", assistCredit);
        map.put("type", type);
        Observable<MAPIResult<WishCardBean>> observable = netService.updateUserCredit(APIUtil.toJsonBody(map));
        netContract.onRequest(observable, subscriber, activity);
    }

    // 获取助力信息
    public void requestAssistMembers(int flag, long partnerId, int pageIndex, int pageSize, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // flag is forwarded first, ahead of partnerId and the paging pair, to getTeamRank.
        Observable<MAPIResult<AssistMemberListBean>> observable = netService.getTeamRank(flag, partnerId, pageIndex, pageSize);
        netContract.onRequest(observable, subscriber, activity);
    }


    // 分页查询我的小伙伴列表
    public void requestAssistPartners(int pageIndex, int pageSize, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<AssistPartnerListBean>> observable = netService.getMyPartnerList(pageIndex, pageSize);
        netContract.onRequest(observable, subscriber, activity);
    }

    // 获取用户车队信息
    public void requestAssistTeamInfo(int teamId, int category, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<AssistTeamInfoBean>> observable = netService.getHelpTeamInfo(teamId, category);
        netContract.onRequest(observable, subscriber, activity);
    }

    // 补抽卡
    public void requestPartnerWish(long partnerId, long wishId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // wishId is stored under the key partnerWishId, the same key requestAssistWish uses for
        // the wish, so both bodies name the wish alike; the untyped MAPIResult carries no payload
        // type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("partnerWishId", wishId);
        Observable<MAPIResult> observable = netService.saveWishDraw(APIUtil.toJsonBody(map));
        netContract.onRequest(observable, subscriber, activity);
    }
}
