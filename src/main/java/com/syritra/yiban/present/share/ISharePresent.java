/*
 * Empty interface that SharePresent implements; it declares no methods.
 */
package com.syritra.yiban.present.share;

public interface ISharePresent {

}
