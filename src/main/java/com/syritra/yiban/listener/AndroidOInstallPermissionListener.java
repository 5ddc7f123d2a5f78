/*
 * Callback with separate methods for a granted and a denied permission.
 */
package com.syritra.yiban.listener;

public interface AndroidOInstallPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
