/*
 * Declares no methods, so commitPaper is reached only through the class.
 */
package com.syritra.yiban.present.home;

public interface IHomeTestingPaperPresenter {
}
