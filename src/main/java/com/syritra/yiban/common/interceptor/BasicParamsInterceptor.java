/*
 * Adds a shared set of parameters to each outgoing request and logs each response. intercept
 * merges the thread's common map with the parameters already on the request, rebuilds a form POST
 * body or a GET query from the merged map, and forwards the request. When the response returns, it
 * compares the server clock with the device clock. It then reads the whole body once to check and
 * log it, and hands the caller a fresh body with the same bytes. The Builder fills the per-thread
 * map that intercept reads.
 */
package com.syritra.yiban.common.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Merges a per-thread map of common parameters into every form POST body or GET query. The
 * response body is then buffered so it can be checked and logged before being passed on.
 */
public class BasicParamsInterceptor implements Interceptor {
    /**
     * Returned by bodyToString when it is given no body; parseQueryString turns it into an empty
     * map.
     */
    private static String emptyString = "";
    private Context context;
    /**
     * Each thread has its own map. Parameters added through the Builder reach only requests
     * intercepted on the thread that added them, and any other thread starts with an empty map.
     */
    private ThreadLocal<HashMap<String, String>> paramsHolder;


    private BasicParamsInterceptor(Builder builder) {
        paramsHolder = builder.paramsHolder;
        context = builder.context;
    }


    /**
     * Splits on "&" and then on "=", keeping only pairs with exactly one "=" and URL-decoding only
     * the value. For example, "a=1&b=x%20y&c=&d=e=f" gives {a=1, b=x y}, because "c=" splits into
     * one part and "d=e=f" into three. A repeated name keeps its last value.
     */
    private HashMap<String, String> parseQueryString(String params) {
        HashMap<String, String> urlParameters = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return urlParameters;
        }
        String[] strSub = params.split("&");
        for (String s : strSub) {
            String[] values = s.split("=");
            if (values.length == 2) {
                try {
                    urlParameters.put(values[0], URLDecoder.decode(values[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return urlParameters;
    }

    /**
     * A POST reads its body as form text even when it is JSON or multipart. A GET, or any other
     * method, reads the URL query.
     */
    private HashMap<String, String> getRequestParams(Request request) {
        HashMap<String, String> mParamsDic = new HashMap<>();
        if (isPost(request)) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {

                String bodyString = bodyToString(requestBody);
                mParamsDic = parseQueryString(bodyString);
            }

        } else {
            mParamsDic = getUrlParams(request);
        }
        return mParamsDic;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //源请求
        Request request = chain.request();
        request.url().newBuilder().toString();

        // 获得全参数！！！
        HashMap<String, String> paramsMap = new HashMap<>(paramsHolder.get());
        HashMap<String, String> mParamsDic = getRequestParams(request);
        // Added after the common map, so a name present in both keeps the request's own value. For
        // example, common {v=1} with body "v=2&a=3" becomes {v=2, a=3}.
        paramsMap.putAll(mParamsDic);

        Request.Builder requestBuilder = request.newBuilder();

        // A form body (or none) is rebuilt from the merged map as form-urlencoded text; a JSON or
        // multipart body is sent as it is.
        if (isPost(request) && isFormBody(request.body())) {
            // A POST with no body also lands here, because isFormBody treats a missing content
            // type as form data. It is then sent a body holding just the common parameters.
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (paramsMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());

                }
            }
            FormBody formBody = formBuilder.build();

            // The form is written back to text and wrapped again so that the content type sent
            // carries an explicit UTF-8 charset.
            String postParam = bodyToString(formBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postParam);
            requestBuilder.post(body);
        } else if (isGet(request)) {
            addParamsToUrl(request, requestBuilder, paramsMap);
        }

        Response response = chain.proceed(requestBuilder.build());
        Request response_request = response.request();

        checkServerDate(response);

        Response.Builder newBuilder = response.newBuilder();
        // The body can be read only once. Its bytes are read here, so a new body holding the same
        // bytes and content type must be set below, or the caller would get nothing to read.
        MediaType contentType = response.body().contentType();
        byte[] bytes = response.body().bytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        // A blank body or one containing a "<script" tag (a network login page) triggers the toast.
        if (TextUtils.isEmpty(body) || body.contains("<script")) {
            QCToast.show(context, "网络需要认证", true);
        }

        if (response_request.url() != null) {
            logLongString(response_request.url() + "\n响应明文结果##########：\n" + body, 3000);
        }
        newBuilder.body(ResponseBody.create(contentType, bytes));

        return newBuilder.build();
    }

    /**
     * Logs when the server's Date header and the device clock differ by more than 5 * 60 * 1000 =
     * 300000 ms. A missing or empty header skips the check.
     */
    private void checkServerDate(Response response) {
        if (response == null) {
            return;
        }
        String serverDate = response.header("Date");
        if (TextUtils.isEmpty(serverDate)) {
            return;
        }
        long serverTime = DateUtils.parseGmtToMillis(serverDate);
        long clientTime = System.currentTimeMillis();
        boolean isClientDateRight = (Math.abs(serverTime - clientTime) > 5 * 60 * 1000);
        if (isClientDateRight) {
            QCLog.error("notifyUI");
        }
    }

    private boolean isPost(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        return true;
    }

    private boolean isFormBody(RequestBody body) {
        MediaType type = body == null ? null : body.contentType();
        // A null body, or a body with no content type, counts as form data, as does any type whose
        // subtype is x-www-form-urlencoded.
        return type == null || "x-www-form-urlencoded".equals(type.subtype());
    }

    private boolean isGet(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "GET")) {
            return false;
        }
        return true;
    }

    /**
     * 解析请求http url中的所有参数
     */
    private HashMap<String, String> getUrlParams(Request request) {
        HashMap<String, String> urlParams = new HashMap<>();
        HttpUrl httpUrl = request.url();
        // The indexed getters also cover repeated names, but the map keeps only the last value for
        // each, so "a=1&a=2" gives {a=2}.
        int paramSize = httpUrl.querySize();
        for (int i = 0; i < paramSize; i++) {
            urlParams.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
        }
        return urlParams;
    }

    private void addParamsToUrl(Request request, Request.Builder requestBuilder, Map<String, String> paramsMap) {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // The original query names are removed first; paramsMap holds their values again.
        Map<String, String> params = getUrlParams(request);
        Set<String> set = params.keySet();
        Iterator<String> it = set.iterator();
        // Every original name is removed before the merged map is added, because addQueryParameter
        // appends rather than replaces; without this a name would appear twice.
        while (it.hasNext()) {
            String name = it.next();
            httpUrlBuilder.removeAllQueryParameters(name);
        }
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(httpUrlBuilder.build());


    }

    /**
     * Serializes a request body by writing it into an okio Buffer and reading that back as UTF-8.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return emptyString;
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public static class Builder {
        Context context;
        ThreadLocal<HashMap<String, String>> paramsHolder;

        public Builder(Context context) {
            this.context = context;
            paramsHolder =  new ParamsMapThreadLocal();
        }

        public Builder addParamsMap(Map<String, String> paramsMap) {
            if (null != paramsMap) {
                for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
                    String key = entity.getKey();
                    String value = entity.getValue();
                    paramsHolder.get().put(key, value);
                }
            }
            return this;
        }

        /**
         * Puts the pair into the same parameter map as addParamsMap. It is therefore sent as a
         * body or query parameter, not as an HTTP header.
         */
        public Builder addHeaderParams(String key, String value) {
            paramsHolder.get().put(key, value);
            return this;
        }

        public Builder removeHeaderParam(String key) {
            paramsHolder.get().remove(key);
            return this;
        }

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(this);
        }
    }

    /**
     * Logs str in pieces of at most maxLength characters, recursing while more than one full piece
     * remains. With maxLength 3000, a 7000-character string logs as 3000, 3000 and 1000, and a
     * 5000-character string as 3000 and 2000.
     */
    private void logLongString(String str, int maxLength) {
        if (str.length() > maxLength) {
            QCLog.error(str.substring(0, maxLength));
            if (str.length() - maxLength > maxLength) {
                logLongString(str.substring(maxLength, str.length()), maxLength);
            } else {
                QCLog.error(str.substring(maxLength, str.length()));
            }
        } else {
            QCLog.error(str);
        }
    }
}
