package com.syritra.yiban.view;

import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.HomeIndexPresent;

/**
 * Home tab pages view, typed to EHomeApiAction requests and the HomeIndexPresent presenter.
 */
public interface IHomeIndexView extends IBZView<EHomeApiAction, HomeIndexPresent> {
}
