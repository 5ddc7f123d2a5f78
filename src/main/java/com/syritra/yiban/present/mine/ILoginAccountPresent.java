/*
 * Empty interface that LoginAccountPresent implements; it declares no methods.
 */
package com.syritra.yiban.present.mine;

public interface ILoginAccountPresent {
}
