/*
 * Presenter bound to IWelfareStudyView that adds nothing to BasePresenter; its protected
 * constructor passes null for both base-class arguments.
 */
package com.syritra.yiban.present.welfare;

import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.view.welfare.IWelfareStudyView;

public class WelfareStudyPresent extends BasePresenter<IWelfareStudyView>
        implements IWelfareStudyPresent {
    protected WelfareStudyPresent() {
        super(null, null);
    }
}
