/*
 * An activity that receives WeChat SDK result intents. It creates an IWXAPI and hands each intent
 * to handleIntent, which calls back onReq or onResp on this handler. Login responses are uploaded
 * to a log together with the stored user's nickname and phone. On success, the auth code is
 * forwarded to AppWechatLoginActivity. Share responses show a toast, notify and clear the share
 * callback held by DialogUtils on deny or cancel, and on success call AddEggsModelManager. Each of
 * these paths ends by finishing the activity.
 */
package com.syritra.yiban.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.share.AddEggsModelManager;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Created in onCreate and reused by onNewIntent, which therefore depends on onCreate having
	 * run first.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP", false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests from WeChat are not handled; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp == null) {
			finish();
			return;
		}
		if(resp instanceof SendAuth.Resp){
			// The upload happens before the switch, so every login outcome is logged, including
			// denials, cancels and unlisted codes.
			uploadLoginResult(resp.errCode, resp.errStr);
            switch (resp.errCode) {
                // Denial and cancel get no UI of their own; they are only logged above.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    // The one-time authorization code carried by a successful SendAuth response.
                    String code = ((SendAuth.Resp)resp).code;
                    Intent i = new Intent(this, AppWechatLoginActivity.class);
                    i.putExtra("code", code);
                    // The login screen below takes the code in onNewIntent, so it is brought back
                    // rather than started anew.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;

            }
        }else if(resp instanceof SendMessageToWX.Resp){
			String result;
			// Error codes other than the three listed fall to default, which only shows a generic
			// toast. On success and in default, the DialogUtils share callback is neither called
			// nor cleared here.
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					result = "\u5206\u4eab\u6210\u529f";
					// Only a successful share calls loadEggsActivity.
					AddEggsModelManager.getInstance().loadEggsActivity(1);
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					result = "\u5206\u4eab\u88ab\u62d2\u7edd";
					// The callback is cleared after it fires, so a later share result does not
					// reach it again.
					if(DialogUtils.getShareCallback() != null){
						DialogUtils.getShareCallback().onFailure(resp.errCode, resp.errStr);
						DialogUtils.clearShareCallback();
					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = "\u5206\u4eab\u53d6\u6d88";
					if(DialogUtils.getShareCallback() != null){
						DialogUtils.getShareCallback().onCancel();
						DialogUtils.clearShareCallback();
					}
					break;
				default:
					result = "\u5206\u4eab\u8fd4\u56de";
					break;
			}
			QCToast.show(this, result, false);
		}
		// Reached for every non-null response, including response types matched by neither branch.
		finish();
	}

	private void uploadLoginResult(int result, String msg){
		String nickname = "";
		String phone = "";
		// When no user is stored, nickname and phone stay as empty strings rather than null.
		if(BasicConfigStore.getInstance(AppApplication.getInstance()).userBean != null){
			nickname = BasicConfigStore.getInstance(AppApplication.getInstance()).userBean.getNickname();
			phone = BasicConfigStore.getInstance(AppApplication.getInstance()).userBean.getPhone();
		}
		// Initial capacity 4 matches the four keys put below.
		Map<String, String> value = new HashMap<>(4);
		value.put("result", String.valueOf(result));
		value.put("phone", phone);
		value.put("nickname", nickname);
		value.put("msg", msg);
		UploadLogMsgUtils.getInstance().uploadLog("wxLoginResult", null, value);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the latest one rather than the intent
        // that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
}
