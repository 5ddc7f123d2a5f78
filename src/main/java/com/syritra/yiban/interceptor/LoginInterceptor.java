/*
 * Watches every OkHttp response body for an expired-login marker without consuming it. intercept
 * buffers the whole body and skips bodies whose first bytes look binary. If the decoded text
 * contains "code":401, it uploads a log of the URL and current token. Then, 100 ms later on the
 * main thread, it clears user data, dispatches a logout event, uploads a logout status and unbinds
 * the push registration id, provided the stored config still says logged in. Whenever proceed
 * succeeds, the response is returned unchanged, including when inspection throws.
 */
package com.syritra.yiban.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.utils.UploadLogMsgUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoginInterceptor implements Interceptor {
    /**
     * Default used when the response declares no charset.
     */
    private static final Charset charset = Charset.forName("UTF-8");
    private Context context;
    /**
     * Main-looper handler, so the logout steps run on the UI thread; each 401 response posts its
     * own message 0.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops other pending logout messages, and with the login check below, a burst of 401
            // responses clears user data only once.
            handler.removeMessages(0);
            if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                //如果是登录状态则清空用户数据
                BasicConfigStore.getInstance(context).clearUserData();
                //发送退出消息
                EventManager.getInstance().dispatchEvent("logout", null);
                //上传用户状态
                UploadLogMsgUtils.getInstance().uploadEvent("logout",
                        0L, 0L, 0L, 401);
                PushModelManager.getInstance().unbindRegistrationId(AppApplication.registrationId);
                if (ActivityManager.getInstance().isForeground()) {
                    ActivityManager.getInstance().getResumedActivity();
                }
            }
        }
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        try {
            BufferedSource source = responseBody.source();
            // Pulls the entire body into the source's buffer, and reading from a clone of that
            // buffer leaves the bytes in place for whoever reads the response later.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = LoginInterceptor.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the declared charset, or UTF-8 if the content type names none.
                charset = contentType.charset(LoginInterceptor.charset);
            }
            if (!isPlainText(buffer)) {
                return response;
            }
            String body = buffer.clone().readString(charset);
            QCLog.error("url =**==" + response.request().url().toString());
            // Plain substring match: the text must contain "code":401 with no space around the
            // colon, and it may appear anywhere in the body, including nested objects.
            if (!TextUtils.isEmpty(body) && body.indexOf("\"code\":401") != -1) {
                reportExpiredToken(response);
                // The logout runs 100 ms later on the main thread, while this response is returned
                // at once.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        } catch (Throwable e) {
            // A failure while inspecting is only printed, and the response is still returned.
            e.printStackTrace();
        }
        return response;
    }

    private void reportExpiredToken(Response response) {
        String url = "";
        if (response != null) {
            HttpUrl httpUrl = response.request().url();
            url = httpUrl.toString();
        }
        // The token is read here, before the delayed logout clears user data, so the log records
        // the expired value.
        String token = BasicConfigStore.getInstance(AppApplication.getApp()).getToken();
        HashMap<String, String> mapCount = new HashMap<>(4);
        mapCount.put("类型", "异常退出");
        mapCount.put("请求地址", url);
        mapCount.put("失效token", token);
        UploadLogMsgUtils.getInstance().uploadLog("用户登录状态", null, mapCount);
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied; for example, a 10-byte body is copied whole.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Checks up to 16 code points; a NUL or any other non-whitespace control character
            // marks the body as binary, while tabs and newlines pass.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private LoginInterceptor(Context context) {
        this.context = context;
    }

    /**
     * The only way to create an instance, since the constructor is private; build returns the same
     * instance on every call.
     */
    public static class Builder {
        LoginInterceptor interceptor;
        public Builder(Context context) {
            interceptor = new LoginInterceptor(context);
        }

        public LoginInterceptor build() {
            return interceptor;
        }
    }
}
