/*
 * Carries a set of access credentials and storage location values (key id, secret, token,
 * endpoint, bucket, object key, domain, expiry and a timestamp) as public fields. Each String
 * getter returns "" in place of null, so callers reading through the getters never receive null.
 * There are no setters, so values are written directly to the fields.
 */
package com.syritra.yiban.entity.home;

import java.io.Serializable;

/**
 * accessKeyId
 * accessKeySecret
 * securityToken
 * expiration
 * bucketName
 * endPoint
 * nowCurrentTime
 * domain
 * objectKey
 */

public class StsBean  implements Serializable {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endPoint;
    public String bucketName;
    public String expiration;
    public String objectKey;
    /**
     * nowCurrentTime is a primitive long with no getter, so it is read straight from the field and
     * defaults to 0 rather than null.
     */
    public long nowCurrentTime;
    public String domain;

    public String getAccessKeyId() {
        return accessKeyId == null ? "" : accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret == null ? "" : accessKeySecret;
    }

    public String getBucketName() {
        return bucketName == null ? "" : bucketName;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public String getEndPoint() {
        return endPoint == null ? "" : endPoint;
    }

    public String getExpiration() {
        return expiration == null ? "" : expiration;
    }

    public String getObjectKey() {
        return objectKey == null ? "" : objectKey;
    }

    public String getSecurityToken() {
        return securityToken == null ? "" : securityToken;
    }

}
