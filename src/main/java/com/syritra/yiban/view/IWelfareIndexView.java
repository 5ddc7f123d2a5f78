package com.syritra.yiban.view;

import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.WelfareIndexPresent;

/**
 * Welfare tab pages view, typed to EWelfareApiAction requests and the WelfareIndexPresent presenter.
 */
public interface IWelfareIndexView extends IBZView<EWelfareApiAction, WelfareIndexPresent> {
}
