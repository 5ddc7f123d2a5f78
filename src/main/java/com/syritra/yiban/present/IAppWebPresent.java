/*
 * Declares no methods; AppWebPresent implements it as a marker type.
 */
package com.syritra.yiban.present;

public interface IAppWebPresent {

}
