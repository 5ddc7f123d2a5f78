/*
 * A shared model for the home "talk" request, bound to IHomeApiService. The instance sits in a
 * static holder class, so it is built on the first getInstance call, and class initialization
 * makes sure that happens once. getHomeTalk gets the getFamousColumnList Observable and passes it,
 * with the subscriber and activity, to netContract.onRequest; results come back only through that
 * subscriber.
 */
package com.syritra.yiban.model.home;

import com.syritra.yiban.api.IHomeApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.home.HomeTalkEntity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

public class HomeTalkModel extends BaseMVPModel<IHomeApiService> {

    private static class InstanceHolder {
        private static HomeTalkModel instance = new HomeTalkModel(IHomeApiService.class);
    }

    /**
     * Constructor
     */
    protected HomeTalkModel(Class<IHomeApiService> cls) {
        super(cls);
    }

    public static HomeTalkModel getInstance() {
        return InstanceHolder.instance;
    }


    public void getHomeTalk(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<HomeTalkEntity>> observable = netService.getFamousColumnList();
        netContract.onRequest(observable, progressSubscriber, activity);
    }
}
