/*
 * Declares an empty public class in the api package.
 */
package com.syritra.library.starpay.api;

public class ResponseMessage {
}
