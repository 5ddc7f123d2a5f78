package com.syritra.yiban.view.share;

import com.syritra.yiban.api.EShareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.share.SharePresent;

/**
 * 分享操作
 */
public interface IShareView extends IBZView<EShareApiAction, SharePresent> {
}
