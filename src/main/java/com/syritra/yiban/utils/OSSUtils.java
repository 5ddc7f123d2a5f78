/*
 * Builds an OSS client from short-lived STS credentials for each upload and sends one byte array
 * as an object. Progress, the resulting URL or an error is reported to the caller's callback. A
 * single shared instance holds the endpoint: setEndPoint changes it for uploads started
 * afterwards, and each uploadImage reads it when it starts.
 */
package com.syritra.yiban.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads images to Aliyun OSS with the temporary STS credentials the server hands out (getSts).
 */
public class OSSUtils {

    /**
     * Used until setEndPoint names the endpoint that getSts returned.
     */
    private static final String DEFAULT_END_POINT = "https://oss-cn-beijing.aliyuncs.com";

    /**
     * Declared volatile so the double-checked locking in getInstance never hands a partly
     * constructed instance to another thread.
     */
    private static volatile OSSUtils instance;

    private String endPoint = DEFAULT_END_POINT;

    private OSSUtils() {
    }

    /**
     * The lock is taken only while instance is still null; later calls return the field directly.
     */
    public static OSSUtils getInstance() {
        if (instance == null) {
            synchronized (OSSUtils.class) {
                if (instance == null) {
                    instance = new OSSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The OSS endpoint of later uploads; "https://" is added when it has no scheme, and an empty
     * value keeps the current one.
     */
    public void setEndPoint(String endPoint) {
        if (TextUtils.isEmpty(endPoint)) {
            return;
        }
        this.endPoint = endPoint.startsWith("http") ? endPoint : "https://" + endPoint;
    }

    /**
     * Uploads bytes as objectKey + name into the bucket. On success the callback gets the object's
     * public URL and the image's key, which is name without its file extension.
     */
    public void uploadImage(Context context, String accessKeyId, String accessKeySecret,
                            String securityToken, String bucketName, String objectKey,
                            final OssUpCallback callback, String name, byte[] bytes) {
        // A new credential provider and client are made per call, so each upload uses exactly the
        // STS values passed in and nothing is kept between uploads.
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration configuration = new ClientConfiguration();
        // Uses 15-second connect and socket timeouts, with up to two retries on error.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxErrorRetry(2);
        // An endpoint given as an IP address is reached path-style; the SDK then sends this as Host.
        final String base = endPoint;
        configuration.setIpWithHeader(java.net.URI.create(base).getAuthority());
        final OSS oss = new OSSClient(context.getApplicationContext(), endPoint, credentialProvider,
                configuration);

        // A null objectKey counts as empty; objectKey "img/" with name "a.jpg" stores the object
        // as "img/a.jpg".
        final String objectName = (objectKey == null ? "" : objectKey) + name;
        // The name is cut at the last dot only when that dot is past index 0, so "a.b.jpg" gives
        // "a.b" while ".png" and "photo" stay whole. name must not be null.
        final String key = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, bytes);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callback != null) {
                    callback.onUploadProgress(currentSize, totalSize);
                }
            }
        });
        // Returns at once; the callbacks below fire later from the SDK, and callback may be null
        // throughout.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = oss.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                if (java.net.URI.create(base).getPort() != -1) {
                    // The SDK's public URL drops an explicit port: address the object path-style.
                    url = base + "/" + request.getBucketName() + "/" + request.getObjectKey();
                }
                if (callback != null) {
                    callback.onUploadSuccess(url, key);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // A client-side error message wins over the service's raw message; when neither
                // exception is present, an empty string is passed.
                String msg = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "";
                if (callback != null) {
                    callback.onUploadFail(msg);
                }
            }
        });
    }

    /**
     * Result of one uploadImage call, on a background thread.
     */
    public interface OssUpCallback {

        void onUploadSuccess(String url, String key);

        void onUploadProgress(long currentSize, long totalSize);

        void onUploadFail(String msg);
    }
}
