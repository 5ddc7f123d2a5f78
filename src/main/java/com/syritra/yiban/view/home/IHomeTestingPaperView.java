package com.syritra.yiban.view.home;

import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.home.IHomeTestingPaperPresenter;

/**
 * Quiz answering page view, typed to ETestingApiAction requests and the IHomeTestingPaperPresenter presenter.
 */
public interface IHomeTestingPaperView extends IBZView<ETestingApiAction, IHomeTestingPaperPresenter> {
}
