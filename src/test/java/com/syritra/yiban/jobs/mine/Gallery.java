/*
 * Makes a picture the app can find in the gallery: qrPicture draws a QR code of the text into a
 * temporary PNG and registers a media-store provider whose queries all answer with that file's
 * path. The uri it returns points into that provider, so code that resolves it to a path gets the
 * QR picture.
 */
package com.syritra.yiban.jobs.mine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.syritra.yiban.baselibrary.utils.QRCodeUtils;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

/** The phone's gallery: a picture holding a QR code, reachable through the media store. */
final class Gallery {
    private Gallery() {
    }

    /** Saves a picture of a QR code of text and answers its media-store row; returns its uri. */
    static Uri qrPicture(String text) throws Exception {
        File file = File.createTempFile("qrpic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 300 by 300 pixels, written as PNG at quality 100.
            QRCodeUtils.createQRCodeBitmap(text, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under MediaStore.AUTHORITY, so the app's media-store queries reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // One row with only the DATA column; the uri, projection, selection and order are
                // ignored.
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                c.addRow(new Object[] {file.getAbsolutePath()});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writes are not kept: insert answers null, and delete and update report 0 rows.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // query ignores the uri, so the id "1" only makes it a well-formed image uri.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
    }
}
