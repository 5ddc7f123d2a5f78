package com.syritra.yiban.view.home;

import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.home.IHomeTestingResultPresenter;

/**
 * Quiz result page view, typed to ETestingApiAction requests and the IHomeTestingResultPresenter presenter.
 */
public interface IHomeTestingResultView extends IBZView<ETestingApiAction, IHomeTestingResultPresenter> {
}
