/*
 * Declares no methods; it only marks the result presenter's role.
 */
package com.syritra.yiban.present.home;

public interface IHomeTestingResultPresenter {
}
