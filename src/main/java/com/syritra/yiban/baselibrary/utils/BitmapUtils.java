/*
 * Three independent helpers: rendering a View into an ARGB_8888 bitmap, decoding base64 image data
 * into a Bitmap, and writing a Bitmap as a PNG into the shared image collection through
 * MediaStore. They share no state. The save result is both returned and shown with QCToast.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.syritra.yiban.baselibrary.widgets.QCToast;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps drawn from views or decoded from base64, and saved to the gallery.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Draws the view at its laid-out size, or measured unbounded when it has none yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        // A view not yet laid out has size 0, so it is measured with UNSPECIFIED specs, as large
        // as its content wants, and laid out at that size before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sides at least 1 pixel, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Takes a plain base64 string or a data URL.
     */
    public static Bitmap decodeBitmap(String base64) {
        // Everything up to the first comma is dropped, so a header such as data:image/png;base64,
        // is removed, while a bare string is kept whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap as a PNG in the gallery and tells the user.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "yiban_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // The save counts only when a stream was opened and compress reported success; PNG
                // ignores the quality of 100.
                saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        QCToast.show(context, saved ? "已保存到相册" : "保存失败", false);
        // On any failure the return is null, even when a uri was inserted.
        return saved ? uri : null;
    }
}
