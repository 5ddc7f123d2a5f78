/*
 * Declares an empty public class with no fields or methods.
 */
package com.syritra.yiban.share;

public class SocialShareAccessTokenKeeper {
}
