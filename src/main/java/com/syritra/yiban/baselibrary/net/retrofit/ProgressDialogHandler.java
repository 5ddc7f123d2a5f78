/*
 * A Handler that shows and hides a ProgressDialog in response to messages: what 1 shows it, what 2
 * dismisses it, and other values are ignored. ProgressSubscriber sends these messages, so the
 * dialog work runs on the Looper of the thread that created this handler. The dialog is created on
 * the first show. When the handler is cancelable, a user cancel calls the listener's onCancel.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.syritra.yiban.baselibrary.net.listener.ProgressDialogListener;

/**
 * 用于请求接口是显示的提示桌面的管理类
 */

public class ProgressDialogHandler extends Handler {
	
	private ProgressDialog progressDialog;
	
	private Context context;
	private ProgressDialogListener listener;
	private boolean cancelable;

	public ProgressDialogHandler(Context context, ProgressDialogListener listener, boolean cancelable) {
		this.context = context;
		this.listener = listener;
		this.cancelable = cancelable;
	}
	
	public void show() {
		// The cancelable flag and the cancel listener are applied only when the dialog is created.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(cancelable);
			if (cancelable) {
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						if(listener!=null) listener.onCancel();

					}
				});
			}
		}
		
		if (!progressDialog.isShowing()) {
			progressDialog.show();
        }
	}
	
	private void dismissDialog() {
		// The dialog is released only while it is showing; one that exists but is hidden is kept
		// for the next show.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Clearing the field makes the next show build a new dialog.
			progressDialog = null;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1: // 显示
				show();
				break;
			case 2: // 隐藏
				dismissDialog();
				break;
			default:
				break;
		}
	}

}
