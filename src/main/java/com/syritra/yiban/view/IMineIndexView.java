package com.syritra.yiban.view;

import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.MineIndexPresent;

/**
 * Mine tab pages view, typed to EMineApiAction requests and the MineIndexPresent presenter.
 */
public interface IMineIndexView extends IBZView<EMineApiAction, MineIndexPresent> {
}
