/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.api.ImageObject (no registry serves the
 * SDK): the image of a Weibo share, kept as JPEG bytes, with its thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {

    public byte[] imageData;
    public byte[] thumbData;

    public void setImageObject(Bitmap bitmap) {
        imageData = jpeg(bitmap, 85);
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbData = jpeg(bitmap, 85);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
