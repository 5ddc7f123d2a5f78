/*
 * Empty interface that ListenPresent implements; it declares no methods.
 */
package com.syritra.yiban.present.listen;

public interface IListenPresent {


}
