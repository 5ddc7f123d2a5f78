/*
 * Receives WeChat's replies to login and share requests and acts on them before closing. On
 * creation, and again on each new intent, the intent goes to the WeChat client's handleIntent,
 * which calls onReq or onResp back on this activity. A login reply with a code opens the app's
 * WeChat login screen, and every login outcome is logged remotely. A share reply shows a toast and
 * may trigger follow-up work or a waiting share callback. Both callbacks end by finishing the
 * activity.
 */
package com.syritra.yiban.test.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.widgets.QCToast;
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

/**
 * <Pre>
 * 微信登录回调
 *
 * </Pre>
 *
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            finish();
            return;
        }

        String result = "";
        if (resp instanceof SendAuth.Resp) {//微信登录
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "发送成功";
                    // The one-time auth code goes to AppWechatLoginActivity as the "code" extra;
                    // no other outcome opens that screen.
                    String code = ((SendAuth.Resp) resp).code;
                    QCLog.info("wechat auth code received------------");
                    Intent intent = new Intent(WXEntryActivity.this, AppWechatLoginActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "发送取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "发送被拒绝";
                    break;
                default:
                    result = "发送返回";
                    break;
            }
            // Logged for every login reply, whatever the error code, together with the code field,
            // which a failed login may leave empty.
            HashMap<String,String> paramsMap = new HashMap<>(2);
            paramsMap.put("登录结果",result);
            paramsMap.put("返回code",((SendAuth.Resp) resp).code);
            UploadLogMsgUtils.getInstance().uploadLog("微信登录",null,paramsMap);
        } else if (resp instanceof SendMessageToWX.Resp) {// 微信分享
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    // Only a successful share calls loadEggsActivity, with the argument 1.
                    AddEggsModelManager.getInstance().loadEggsActivity(1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "分享取消";
                    // The callback held by DialogUtils is invoked and then cleared, so it fires at
                    // most once per setting. A default result leaves it in place.
                    if (DialogUtils.getShareCallback() != null) {
                        DialogUtils.getShareCallback().onShareCancel();
                        DialogUtils.clearShareCallback();
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享被拒绝";
                    if (DialogUtils.getShareCallback() != null) {
                        DialogUtils.getShareCallback().onShareError(resp.errCode, resp.errStr);
                        DialogUtils.clearShareCallback();
                    }
                    break;
                default:
                    result = "分享返回";
                    break;
            }
            QCToast.show(this, result, false);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which is then handled the same way as
        // in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }
}
