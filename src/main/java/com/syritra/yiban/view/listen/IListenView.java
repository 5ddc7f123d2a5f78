/*
 * Declares the listen screen's view contract by fixing IBZView to EListenApiAction and
 * ListenPresent.
 */
package com.syritra.yiban.view.listen;

import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.present.listen.ListenPresent;

public interface IListenView extends IBZView<EListenApiAction, ListenPresent> {
}
