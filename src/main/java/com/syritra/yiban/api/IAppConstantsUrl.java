/*
 * Declares a class with no fields or methods in the api package.
 */
package com.syritra.yiban.api;

public class IAppConstantsUrl {
}
