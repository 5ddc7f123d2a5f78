package com.syritra.yiban.view.home;

import com.syritra.yiban.api.ETestingApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.home.IHomeTestingPaperStartPresenter;

/**
 * Quiz start page view, typed to ETestingApiAction requests and the IHomeTestingPaperStartPresenter presenter.
 */
public interface IHomeTestingPaperStartView extends IBZView<ETestingApiAction, IHomeTestingPaperStartPresenter> {
}
