/*
 * Declares a public class whose body has no fields or methods.
 */
package com.syritra.yiban.baselibrary.utils;

public class KeyWordHighlightingUtils {
}
