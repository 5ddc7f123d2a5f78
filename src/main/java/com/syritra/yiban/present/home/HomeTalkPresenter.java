/*
 * Loads the home talk list by passing a GET_LIST_DATA subscriber and the current activity to the
 * HomeTalkModel singleton.
 */
package com.syritra.yiban.present.home;

import com.syritra.yiban.api.ETalkApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.home.HomeTalkModel;
import com.syritra.yiban.view.home.IHomeTalkView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class HomeTalkPresenter extends BasePresenter<IHomeTalkView> implements IHomeTalkPresenter {

    private HomeTalkModel talkModel;
    public HomeTalkPresenter(BaseWeakReference<?> baseReference, IHomeTalkView view) {
        super(baseReference, view);
        talkModel = HomeTalkModel.getInstance();
    }

    /**
     * Public but not declared in IHomeTalkPresenter, so callers need this concrete type to reach
     * it; it takes no paging arguments.
     */
    public void loadTalkList() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, ETalkApiAction.GET_LIST_DATA, (IBZView) view);
        talkModel.getHomeTalk(subscriber, activity);
    }
}
