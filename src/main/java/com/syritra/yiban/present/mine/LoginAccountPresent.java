/*
 * Starts account requests: login by code, phone registration, phone binding, and the two steps of
 * changing a phone number. Each method resolves the host RxFragmentActivity from the weak
 * reference, builds a ProgressSubscriber tagged with an EMineApiAction constant and the view cast
 * to IBZView, and forwards its arguments with both to the LoginModelManager singleton. Only
 * registerPhone returns the subscriber's id; the other methods return nothing, so their results
 * reach the caller only through the subscriber.
 */
package com.syritra.yiban.present.mine;

import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.mine.LoginModelManager;
import com.syritra.yiban.view.mine.ILoginAccountView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class LoginAccountPresent extends BasePresenter<ILoginAccountView> implements ILoginAccountPresent {
    /**
     * Shared singleton; every method here routes its request through it.
     */
    LoginModelManager loginManager = LoginModelManager.getInstance();

    public LoginAccountPresent(BaseWeakReference<?> refWrapper, ILoginAccountView view) {
        super(refWrapper, view);
    }

    /**
     * The code string goes unchanged to loginByCode; empty or null values are not checked here.
     */
    public void wxLogin(String code) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.WX_LOGIN_INFO, (IBZView) view);
        loginManager.loginByCode(code, subscriber, activity);
    }

    /**
     * Returns the subscriber id, which is the only way to match this registration response by id.
     */
    public int registerPhone(String iphone) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.REGISTER_PHONE, (IBZView) view);
        loginManager.requestPhoneRegister(iphone, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Though tagged GET_CHECK_CODE, this calls bindPhoneLogin with phone, code, openId and userId
     * in that order.
     */
    public void requestCheckCode(String iphone, String code, String openId, long userId) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.GET_CHECK_CODE, (IBZView) view);
        loginManager.bindPhoneLogin(iphone, code, openId, userId, subscriber, activity);
    }

    /**
     * Sends the current phone and its code to verifyCode under the CHECK_OLD_PHONE_NUM tag.
     */
    public void checkOldPhoneNum(String iphone, String code) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.CHECK_OLD_PHONE_NUM, (IBZView) view);
        loginManager.verifyCode(iphone, code, subscriber, activity);
    }


    /**
     * All four strings go to changePhone in the received order, old pair first and new pair
     * second.
     */
    public void checkNewPhoneNum(String oldPhone, String oldCode, String newPhone, String newCode) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EMineApiAction.CHECK_NEW_PHONE_NUM, (IBZView) view);
        loginManager.changePhone(oldPhone, oldCode, newPhone, newCode, subscriber, activity);
    }
}
