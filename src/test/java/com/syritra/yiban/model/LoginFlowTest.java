/*
 * Runs the app's login requests from a Robolectric activity against the stub server and catches
 * the callbacks into fields. Every request gets a fresh subscriber(), which clears the last
 * result, and await() then polls until onNext or onError has filled one in. subscriber() must
 * therefore be called for each request, or await() returns at once on the previous result. setUp
 * resets the server and clears stored user data before each test, so every test starts logged out.
 */
package com.syritra.yiban.model;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.baselibrary.net.HttpMethodsTest;
import com.syritra.yiban.baselibrary.net.listener.SubscriberOnNextListener;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.common.utils.ServiceUtils;
import com.syritra.yiban.entity.RegisterPhoneBean;
import com.syritra.yiban.model.mine.LoginModelManager;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.server.StubServer;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Login through the app's LoginModelManager, NetWorkingHelper, HttpMethods and interceptors, as
 * AppApplication joins them, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private RxFragmentActivity activity;
    private BasicConfigStore store;
    /**
     * The listener callbacks write these fields and await polls them: data holds the last onNext
     * value, and errorCode and errorData hold the last onError.
     */
    private Object data;
    /**
     * await treats 0 as "no error yet".
     */
    private int errorCode;
    private Object errorData;

    @Before
    public void setUp() {
        StubServer.reset();
        activity = Robolectric.buildActivity(HttpMethodsTest.Host.class).setup().get();
        store = BasicConfigStore.getInstance(AppApplication.getApp());
        store.clearUserData();
    }

    private ProgressSubscriber<Object> subscriber() {
        // Only data and errorCode are reset here; errorData keeps its old value, so it is read
        // only right after an error.
        data = null;
        errorCode = 0;
        return new ProgressSubscriber<>(activity, new SubscriberOnNextListener<Object>() {
            public void onNext(Object o, int requestId) { data = o; }
            public void onError(int code, String msg, Object d, int requestId) { errorCode = code; errorData = d; }
            public void onComplete() { }
            public void onStart(boolean success) { }
        });
    }

    private void await() throws Exception {
        TestApp.waitFor(() -> data != null || errorCode != 0);
    }

    @Test
    public void wechatLoginIsStoredAndTheNextRequestCarriesTheToken() throws Exception {
        LoginModelManager.getInstance().loginByCode("wx-code-linxiao", subscriber(), activity);
        await();
        // The result is stored by the test itself, and isLoggedIn is checked only after that.
        store.setLoginInfo((BasicLoginInfoBean) data);
        assertTrue(store.isLoggedIn());

        PushModelManager.getInstance().reportRegistrationId("rid-42");
        // Finding rid-42 under user 10001 on the server means the report request carried the
        // stored token.
        TestApp.waitFor(() -> StubServer.state().registrationIdsOf(10001L).contains("rid-42"));
    }

    @Test
    public void userWithoutPhoneBindsOneBySmsCodeAndIsLoggedIn() throws Exception {
        LoginModelManager.getInstance().loginByCode("wx-code-zhouzhou", subscriber(), activity);
        await();
        // The account without a phone gets error 431, and its data is that user.
        assertEquals(431, errorCode);
        // errorData is typed Object, so a round trip through Gson's JSON turns it into a
        // BasicUserBean that has the user id.
        BasicUserBean user = ServiceUtils.getGson().fromJson(ServiceUtils.getGson().toJson(errorData), BasicUserBean.class);

        LoginModelManager.getInstance().requestPhoneRegister("13900000002", subscriber(), activity);
        await();
        String msgId = ((RegisterPhoneBean) data).getMsgId();
        // The SMS code comes from the stub server, and the msgId from the previous step ties this
        // bind to that SMS request.
        LoginModelManager.getInstance().bindPhoneLogin(StubServer.lastSmsCode("13900000002"), msgId,
                "13900000002", user.getUserId(), subscriber(), activity);
        await();
        store.setLoginInfo((BasicLoginInfoBean) data);
        assertTrue(store.isLoggedIn());
        assertEquals(10002L, store.getUserId());
    }

    @Test
    public void aTokenTheServerDoesNotKnowLogsTheUserOut() throws Exception {
        // A token the stub server never issued, stored for user 10001.
        store.setLoginInfo(ServiceUtils.getGson().fromJson(
                "{\"token\":\"stale\",\"userVo\":{\"userId\":10001}}", BasicLoginInfoBean.class));
        PushModelManager.getInstance().reportRegistrationId("rid-1");
        // The request made with that token ends with the app logged out, and the server keeps no
        // registration id for 10001.
        TestApp.waitFor(() -> !store.isLoggedIn());
        assertFalse(StubServer.state().registrationIdsOf(10001L).contains("rid-1"));
    }
}
