/*
 * Stand-in for the QQ SDK interface com.tencent.tauth.IUiListener (no registry serves the QQ SDK):
 * the outcome of a QQ share or login. The QQ client is never installed on this host, so no QQ
 * action starts and nothing calls it.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
