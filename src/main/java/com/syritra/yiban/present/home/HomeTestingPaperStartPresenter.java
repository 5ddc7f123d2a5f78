/*
 * Fetches test paper data for one course through the HomeTestingPaperStartModel singleton, the
 * same model getter the paper presenter uses.
 */
package com.syritra.yiban.present.home;

import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.home.HomeTestingPaperStartModel;
import com.syritra.yiban.view.home.IHomeTestingPaperStartView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class HomeTestingPaperStartPresenter extends BasePresenter<IHomeTestingPaperStartView> implements IHomeTestingPaperStartPresenter {
    private HomeTestingPaperStartModel testingPaperStartModel;

    public HomeTestingPaperStartPresenter(BaseWeakReference<?> baseReference, IHomeTestingPaperStartView view) {
        super(baseReference, view);
        testingPaperStartModel = HomeTestingPaperStartModel.getInstance();
    }

    /**
     * Not declared in IHomeTestingPaperStartPresenter. The courseId goes straight to fetchPaper
     * with a GET_PAPER_DATA subscriber, and nothing is returned.
     */
    public void loadPaperData(long courseId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, ETestingApiAction.GET_PAPER_DATA, (IBZView) view);
        testingPaperStartModel.fetchPaper(courseId,subscriber, activity);
    }
}
