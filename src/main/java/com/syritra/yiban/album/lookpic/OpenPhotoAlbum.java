/*
 * Launches the system camera to take a photo and returns the File that the camera is told to write
 * to, so the caller can read it once the activity result with request code 1001 arrives. Without
 * camera permission it shows a toast, starts nothing and returns null.
 */
package com.syritra.yiban.album.lookpic;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * @description 打开相册
 */

public class OpenPhotoAlbum {

    public static File takePhoto(Activity context, File mPhotoFile) {
        // 权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            Toast.makeText(context, "请打开对应权限", Toast.LENGTH_SHORT).show();
            // Null tells the caller that no capture was started.
            mPhotoFile = null;
        } else {
            String pName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            mPhotoFile = new File(pName, System.currentTimeMillis() + ".jpg");
            if (mPhotoFile.getParentFile() != null) {
                mPhotoFile.getParentFile().mkdirs();
            }
            Uri photoUri;
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mPhotoFile.getAbsolutePath());
                photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                photoUri = Uri.fromFile(mPhotoFile);
            }


            // The camera app writes the captured image to photoUri, not back through the result
            // intent.
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            context.startActivityForResult(photoIntent, 1001);
        }
        return mPhotoFile;
    }



}
