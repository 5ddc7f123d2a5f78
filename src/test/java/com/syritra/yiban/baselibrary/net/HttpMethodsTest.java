/*
 * Sends a WeChat login request through NetWorkingHelper and a ProgressSubscriber bound to a bare
 * RxFragmentActivity, against the stub server, and checks how the answer's code is routed to the
 * listener. The listener writes into the test's fields, and login blocks by running the looper
 * until onComplete or onError has fired. Code 200 reaches onNext with a BasicLoginInfoBean. Code
 * 431 reaches onError with data attached, and any other code reaches onError with the server's
 * message.
 */
package com.syritra.yiban.baselibrary.net;

import com.syritra.yiban.TestApp;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.ILoginApiService;
import com.syritra.yiban.baselibrary.net.listener.SubscriberOnNextListener;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.server.StubServer;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The envelope as the models' requests see it: through NetWorkingHelper, HttpMethods and
 * ProgressSubscriber against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    /** The activity a request is bound to. */
    public static class Host extends RxFragmentActivity {
    }

    /**
     * These fields are filled by the listener's callbacks; JUnit makes a fresh instance per test,
     * so each test starts with them null or false.
     */
    private RxFragmentActivity activity;
    private Object data;
    private Integer errorCode;
    private String errorMsg;
    private Object errorData;
    private boolean completed;

    @Before
    public void setUp() {
        // Resetting the server before building the activity gives each test the stub's initial
        // users and state.
        StubServer.reset();
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    private void login(String code) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        ILoginApiService service = NetWorkingHelper.getInstance().getNetService(ILoginApiService.class);
        NetWorkingHelper.getInstance().onRequest(service.loginWithWechat(APIUtil.toJsonBody(params)),
                new ProgressSubscriber<>(activity, new SubscriberOnNextListener<Object>() {
                    public void onNext(Object o, int requestId) { data = o; }
                    public void onError(int code, String msg, Object d, int requestId) {
                        errorCode = code; errorMsg = msg; errorData = d;
                    }
                    public void onComplete() { completed = true; }
                    public void onStart(boolean success) { }
                }), activity);
        // Waits on either flag, since this listener's error path never sets completed.
        TestApp.waitFor(() -> completed || errorCode != null);
    }

    @Test
    public void code200HandsTheDataOn() throws Exception {
        login("wx-code-linxiao");
        assertNull(errorCode);
        assertTrue(data instanceof BasicLoginInfoBean);
        // The code sent above logs in as user 10001.
        assertEquals(10001L, ((BasicLoginInfoBean) data).getUserVo().getUserId());
    }

    @Test
    public void code431IsToldApartWithTheBareUser() throws Exception {
        // This code's user is answered with 431; the test checks only that data came with the
        // error, not its type.
        login("wx-code-zhouzhou");
        assertEquals(Integer.valueOf(431), errorCode);
        assertTrue(errorData != null);
        assertNull(data);
    }

    @Test
    public void anotherCodeReachesTheSubscriberWithItsMsg() throws Exception {
        // Marking user 10003 cancelled in the stub state makes that user's WeChat login answer
        // with another code and the message asserted below.
        StubServer.withState(s -> s.users.get(10003L).cancelled = true);
        login("wx-code-chenmo");
        assertTrue(errorCode != 200 && errorCode != 431);
        assertEquals("该账号已注销", errorMsg);
    }
}
