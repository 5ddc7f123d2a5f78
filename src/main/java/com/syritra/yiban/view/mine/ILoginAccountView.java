package com.syritra.yiban.view.mine;

import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.mine.LoginAccountPresent;

/**
 * 登录账号page
 */
public interface ILoginAccountView extends IBZView<EMineApiAction, LoginAccountPresent> {
}
