/*
 * Declares no methods; it only marks HomeReadPresent's presenter role.
 */
package com.syritra.yiban.present.home;

public interface IHomeReadPresent {
}
