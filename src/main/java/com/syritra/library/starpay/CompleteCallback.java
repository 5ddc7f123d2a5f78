package com.syritra.library.starpay;

/**
 * Handed to the app's BusinessCallback with each business call from the pay page; the bridge passes
 * one that expects no answer.
 */
public interface CompleteCallback {
}
