package com.syritra.yiban.view.home;

import com.syritra.yiban.api.ETalkApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.home.IHomeTalkPresenter;

/**
 * Lecture list page view, typed to ETalkApiAction requests and the IHomeTalkPresenter presenter.
 */
public interface IHomeTalkView extends IBZView<ETalkApiAction, IHomeTalkPresenter> {
}
