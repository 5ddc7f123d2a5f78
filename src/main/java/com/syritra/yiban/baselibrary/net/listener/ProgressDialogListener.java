/*
 * A single callback, onCancel, which ProgressSubscriber implements and ProgressDialogHandler calls
 * when the user cancels the dialog.
 */
package com.syritra.yiban.baselibrary.net.listener;

/**
 * 调用接口时缓存Dialog的监听
 */
public interface ProgressDialogListener {
    void onCancel();
}
