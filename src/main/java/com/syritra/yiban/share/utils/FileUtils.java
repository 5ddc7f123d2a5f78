/*
 * Writes a bitmap to a PNG file, and turns a file into a content uri another app can read through
 * the app's FileProvider. Both methods return null instead of throwing, so callers check the
 * result before sharing.
 */
package com.syritra.yiban.share.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for image shares: the bitmap is written to a file, which WeChat (7.0.13 and later on
 * Android 7 and later) reads through a FileProvider uri.
 */
public class FileUtils {

    /**
     * Authority of the app's FileProvider (the one UpdateNewAppService uses): the package name
     * plus ".fileProvider".
     */
    private static final String AUTHORITY_SUFFIX = ".fileProvider";

    /**
     * Writes the bitmap as PNG to dir/name, creating dir, and returns the file's path; null when
     * the bitmap is null or the file can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        // When the folder can't be made, opening the stream throws an IOException and null is
        // returned.
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; an existing file with the same
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, after the return value has been chosen.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The content uri of the file, readable by WeChat (com.tencent.mm); null when the file is null
     * or no FileProvider with the app's authority covers it.
     */
    public static String getFileProviderUri(Context context, File file) {
        // A file that doesn't exist yet gives null.
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        try {
            // getUriForFile throws IllegalArgumentException when no path configured for this
            // authority holds the file; that is caught below.
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + AUTHORITY_SUFFIX, file);
            // Read access is granted to the package com.tencent.mm alone, so the uri can be handed
            // to it outside an Intent.
            context.grantUriPermission("com.tencent.mm", contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
