/*
 * Declares no methods, so loadPaperData is reached only through the class.
 */
package com.syritra.yiban.present.home;

public interface IHomeTestingPaperStartPresenter {
}
