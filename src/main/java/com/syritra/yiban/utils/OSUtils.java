/*
 * Declares a class with no fields or methods, so it offers nothing to call.
 */
package com.syritra.yiban.utils;

public class OSUtils {

}
