package com.syritra.yiban.view;

import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.HistoryIndexPresent;

/**
 * Study diary pages view, typed to EHistoryApiAction requests and the HistoryIndexPresent presenter.
 */
public interface IHistoryIndexView extends IBZView<EHistoryApiAction, HistoryIndexPresent> {
}
