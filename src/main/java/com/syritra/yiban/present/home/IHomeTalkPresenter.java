/*
 * Declares no methods, so loadTalkList is reached only through the class.
 */
package com.syritra.yiban.present.home;

public interface IHomeTalkPresenter {
}
