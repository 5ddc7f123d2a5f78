/*
 * Interface the app implements for named calls the pay page makes with string parameters.
 */
package com.syritra.library.starpay;

/**
 * The app's handler of business calls made by the pay page (invokeBusinessNative), e.g. "toMain"
 * to close the pay page and return home.
 */
public interface BusinessCallback {

    void call(String funName, String params, CompleteCallback callback);
}
