/*
 * Sends login and phone-account requests: the loginWithWechat code login, sending a verification
 * code, binding a phone, checking the old phone's code and switching to a new number. Each method
 * builds its request inside a try block and hands the Observable, with the subscriber and
 * container, to netContract.onRequest. Any exception in that block is printed and swallowed, so
 * callers never see it thrown. Results come back only through the subscriber.
 */
package com.syritra.yiban.model.mine;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.ILoginApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.common.bean.BaseLoginBean;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.entity.RegisterPhoneBean;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 登录界面管理请求类
 * 包含登录请求、检验验证码请求、换绑手机等接口
 */
public class LoginModelManager extends BaseMVPModel<ILoginApiService> {

    /**
     * volatile, so the unlocked null check in getInstance can't observe a partly constructed
     * instance.
     */
    private static volatile LoginModelManager instance;

    protected LoginModelManager(Class<ILoginApiService> serviceClass) {
        super(serviceClass);
    }

    public static LoginModelManager getInstance() {
        if (instance == null) {
            synchronized (LoginModelManager.class) {
                if (instance == null) {
                    instance = new LoginModelManager(ILoginApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * The argument named token is sent under the key "code".
     */
    public void loginByCode(String token, ProgressSubscriber subscriber,
                            RxFragmentActivity container) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", token);
            Observable<MAPIResult<BaseLoginBean>> observable =
                    netService.loginWithWechat
                            (APIUtil.toJsonBody(params));
            netContract.onRequest(observable, subscriber, container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPhoneRegister(String token, ProgressSubscriber subscriber, RxFragmentActivity container) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", token);
            // maskCode is laid out as four random digits, then the current millis plus this fixed
            // offset, then "-", then eight random digits; for example, 4821 and 53120987 give
            // "4821" + time + "-53120987".
            long first = 786795436012L;
            long time = System.currentTimeMillis() + first;
            // Math.random()*9000 becomes 0..8999 after the int cast, so adding 1000 keeps
            // firstRandom at exactly four digits.
            int firstRandom = (int) (Math.random() * 9000) + 1000;
            // String.valueOf makes the first operand a String, so time is appended as text; with
            // int + long the two numbers would be summed instead.
            String maskCode = String.valueOf(firstRandom) + time + "-" +
                    ((long) (Math.random() * 9E07) + 10000000L);
            params.put("maskCode", maskCode);
            Observable<MAPIResult<RegisterPhoneBean>> observable
                    = netService.sendVerificationCode(APIUtil.toJsonBody(params));
            netContract.onRequest(observable, subscriber, container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userId is the only numeric key; code, msgId and phone are sent as the strings given, with no
     * null check.
     */
    public void bindPhoneLogin(String code, String msgId, String phone, long userId,
                               ProgressSubscriber subscriber, RxFragmentActivity container) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("msgId", msgId);
            params.put("phone", phone);
            params.put("userId", userId);
            Observable<MAPIResult<BasicLoginInfoBean>> observable
                    = netService.getCheckCode(APIUtil.toJsonBody(params));
            netContract.onRequest(observable, subscriber, container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods here, phone and code go to checkOldPhoneNum as separate arguments,
     * not as a JSON body, and the response has no payload type.
     */
    public void verifyCode(String targetPhone, String targetCode, ProgressSubscriber subscriber,
                           RxFragmentActivity container) {
        try {
            Observable<MAPIResult> observable
                    = netService.checkOldPhoneNum(targetPhone, targetCode);
            netContract.onRequest(observable, subscriber, container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * targetPhone is sent as newPhone next to oldPhone; both are Strings, so swapping the two
     * arguments compiles but sends them reversed.
     */
    public void changePhone(String code, String msgId, String targetPhone, String oldPhone
            , ProgressSubscriber subscriber, RxFragmentActivity container) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("msgId", msgId);
            params.put("newPhone", targetPhone);
            params.put("oldPhone", oldPhone);
            Observable<MAPIResult> observable
                    = netService.checkNewPhoneNum(APIUtil.toJsonBody(params));
            netContract.onRequest(observable, subscriber, container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
