/*
 * Submits a finished test paper: the entity goes to the HomeTestingPaperStartModel singleton along
 * with a COMMIT_PAPER subscriber.
 */
package com.syritra.yiban.present.home;

import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.entity.home.HomeTestingChoicePostEntity;
import com.syritra.yiban.model.home.HomeTestingPaperStartModel;
import com.syritra.yiban.view.home.IHomeTestingPaperView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class HomeTestingPaperPresenter extends BasePresenter<IHomeTestingPaperView> implements IHomeTestingPaperPresenter {

    private HomeTestingPaperStartModel testingPaperModel;
    public HomeTestingPaperPresenter(BaseWeakReference<?> baseReference, IHomeTestingPaperView view) {
        super(baseReference, view);
        testingPaperModel = HomeTestingPaperStartModel.getInstance();
    }

    /**
     * Not part of IHomeTestingPaperPresenter, so callers must hold this class. The entity is
     * forwarded unchanged to submitChoices and returns no id.
     */
    public void commitPaper(HomeTestingChoicePostEntity entity) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, ETestingApiAction.COMMIT_PAPER, (IBZView) view);
        testingPaperModel.submitChoices(entity,subscriber, activity);
    }
}
