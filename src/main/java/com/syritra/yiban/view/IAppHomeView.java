package com.syritra.yiban.view;

import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.AppPresent;

/**
 * Home and splash screen view, typed to AppAction requests and the AppPresent presenter.
 */
public interface IAppHomeView extends IBZView<AppAction, AppPresent> {
}
