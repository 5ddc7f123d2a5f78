/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the Aliyun OSS
 * stand-in behind the getSts answers. getSts names this server (http://127.0.0.1:PORT) as endPoint
 * and BUCKET as bucketName. The OSS Android SDK (com.aliyun.dpa:oss-android-sdk 2.9.5,
 * RequestMessage.buildCanonicalURL) sends an IP endpoint PUT //<objectKey> (the bucket named only in
 * its Host header), and a non-OSS host name as a CNAME, PUT /<objectKey>; both are stored (as BUCKET/<objectKey>, in
 * State.objects) and served back by GET/HEAD /BUCKET/<objectKey> = domain + "/" + objectKey.
 * Signatures are not checked; the PUT answer carries the ETag (MD5) the SDK reads.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import static com.syritra.yiban.server.State.jo;

final class Oss {

    static final String BUCKET = "yiban-oss";

    private Oss() {
    }

    /** StsBean / LogStsBean: stand-in credentials naming this server as the storage endpoint. */
    static JsonObject sts(State s, State.User u, String prefix) {
        String who = u == null ? "anonymous" : String.valueOf(u.userId);
        return jo("accessKeyId", "STS.stub." + who, "accessKeySecret", "stub-secret", "securityToken", UUID.randomUUID().toString(),
                "expiration", State.format(System.currentTimeMillis() + 3600 * 1000), "endPoint", s.base, "bucketName", BUCKET,
                "objectKey", prefix, "domain", s.base + "/" + BUCKET, "nowCurrentTime", System.currentTimeMillis());
    }

    /** Whether this server answers the request as OSS: any PUT outside the app API, or a GET of the bucket. */
    static boolean handles(String method, String path) {
        return "PUT".equals(method) ? !path.startsWith(StubServer.API) && !path.startsWith("/starpay/")
                : path.startsWith("/" + BUCKET + "/");
    }

    static void serve(HttpExchange ex, State s) throws IOException {
        // For an IP endpoint the SDK puts no bucket in the path and sends PUT //<objectKey> (the
        // bucket is in its Host header), which java.net.URI reads as an authority: take the raw text.
        String raw = ex.getRequestURI().toString().replaceFirst("[?#].*$", "").replaceFirst("^/+", "");
        String key = URLDecoder.decode(raw, "UTF-8");
        key = key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : key;
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] data = StubServer.readAll(ex.getRequestBody());
            synchronized (s) {
                s.objects.put(key, data);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            StubServer.send(ex, 200, "application/xml", new byte[0]);
            return;
        }
        byte[] data;
        synchronized (s) {
            data = s.objects.get(key);
        }
        if (data == null) {
            StubServer.send(ex, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The content type comes only from the key's ending (.png, .jpg or .jpeg, else
        // application/octet-stream), unlike OSS, which answers with the Content-Type the object
        // was uploaded with.
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        StubServer.send(ex, 200, type, data);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
