package com.syritra.yiban.view;

import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.AppWebPresent;

/**
 * H5 page view, typed to AppAction requests and the AppWebPresent presenter.
 */
public interface IAppWebView extends IBZView<AppAction, AppWebPresent> {
}
