package com.syritra.yiban.view.home;

import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.home.HomeReadPresent;

/**
 * Book list page view, typed to EHomeApiAction requests and the HomeReadPresent presenter.
 */
public interface IHomeReadView extends IBZView<EHomeApiAction, HomeReadPresent> {
}
