/*
 * Queries the external image collection for path, display name and date added, sorted by date
 * added descending. Each row whose file still exists on disk becomes an Image, and a null cursor
 * gives an empty list.
 */
package com.syritra.yiban.album.lookpic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's images from the media store, newest first.
 */
public final class ImageModel {

    private ImageModel() {
    }

    @SuppressWarnings("deprecation")
    public static ArrayList<Image> loadImages(Context context) {
        ArrayList<Image> images = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 is the path, 1 the display name, 2
        // the date added.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path or a deleted file are skipped, so the list can be shorter than
                // the cursor.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                images.add(new Image(path, cursor.getLong(2), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return images;
    }
}
