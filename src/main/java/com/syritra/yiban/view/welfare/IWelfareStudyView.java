/*
 * Declares the welfare study view contract by fixing IBZView's type parameters to
 * EWelfareApiAction and WelfareStudyPresent.
 */
package com.syritra.yiban.view.welfare;

import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.welfare.WelfareStudyPresent;

public interface IWelfareStudyView extends IBZView<EWelfareApiAction, WelfareStudyPresent> {
}
