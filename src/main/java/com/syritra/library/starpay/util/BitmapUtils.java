/*
 * Encodes bitmaps as JPEG bytes sized for WeChat message thumbnails.
 */
package com.syritra.library.starpay.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
    /** WeChat takes a share thumbnail of at most 32 KB. */
    static final int MAX_THUMB_BYTES = 32 * 1024;

    private BitmapUtils() {
    }

    /**
     * The bitmap as JPEG bytes, lowering the quality until it fits a WeChat thumbnail; empty for
     * no bitmap.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 100, with a floor of 10. For example, 50 KB at 100 and 30
        // KB at 90 stops at 90. At quality 10 the bytes are returned even if they are still over
        // the limit.
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            // reset drops the previous attempt, so the stream holds only the latest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
