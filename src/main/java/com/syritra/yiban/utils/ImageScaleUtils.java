/*
 * Loads a photo from a file path in a memory-bounded form. decodeSampledBitmap reads only the
 * dimensions first, then decodes at a reduced sample size. compressBitmapToLimit re-encodes the
 * result as JPEG until it is about 500 KB and decodes it again. loadScaledBitmap then rotates that
 * bitmap by the file's EXIF orientation, and bitmapToJpegBytes separately encodes any bitmap at
 * quality 80.
 */
package com.syritra.yiban.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Description: 等比压缩：
 * 按路径加载时，按 1080x1920 的上限比例缩放
 */
public class ImageScaleUtils {

    /**
     * 首次图片加载，处理图片旋转
     */
    public static Bitmap loadScaledBitmap(String filePath) {
        // Sampling and compression run before rotation, so the rotation copies the smaller bitmap.
        Bitmap decodeSampledBitmap = decodeSampledBitmap(filePath);
        return rotateBitmap(filePath, decodeSampledBitmap);
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // A null bitmap yields an empty byte array instead of an exception.
        if(bitmap != null){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        }
        byte[] rtn = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap decodeSampledBitmap(String filePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // 获取原始图片大小
        int ratio = 1;
        int originWidth = options.outWidth, originHeight = options.outHeight;
        // Landscape and square images are capped by width 1080, portrait by height 1920; the ratio
        // is rounded up. Example: 4000x3000 gives ratio 4, decoding to 1000x750.
        if (originWidth >= originHeight && originWidth > 1080.0f) {
            ratio = (int) Math.ceil(options.outWidth / 1080.0f);
        } else if (originWidth < originHeight && originHeight > 1920.0f) {
            ratio = (int) Math.ceil(options.outHeight / 1920.0f);
        }

        // Keeps the sample size at least 1.
        ratio = ratio > 0 ? ratio : 1;
        options.inSampleSize = ratio;
        Bitmap decodeFile = BitmapFactory.decodeFile(filePath, options);
        if (decodeFile != null){
            // An undecodable file returns null, which rotateBitmap passes through unchanged.
            return compressBitmapToLimit(decodeFile);
        }
        return null;
    }

    /**
     * 将加载到内存的图片控制在500kb以内
     */
    public static Bitmap compressBitmapToLimit(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode only measures the size. Integer division means anything under 501 KB
        // passes; for example, 512,999 bytes / 1024 = 500, so no further compression runs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while ((baos.toByteArray().length / 1024) > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap is a fresh decode of JPEG bytes, so any transparency in the input is
        // lost.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * 对图片进行旋转
     * 图片为空时返回null，否则按Exif中的角度进行旋转
     */
    public static Bitmap rotateBitmap(String filePath, Bitmap resizeBmp) {
        int rotationAngle = readExifRotation(filePath);// 需要旋转的角度
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        // For 90 or 270 degrees the result has width and height swapped; the filter flag smooths
        // the resampling.
        if (resizeBmp != null) {
            return Bitmap.createBitmap(resizeBmp, 0, 0, resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
        }
        return resizeBmp;
    }

    /**
     * Only the three pure-rotation orientations map to an angle. Every other value, including
     * mirrored ones, and any read error give 0.
     */
    public static int readExifRotation(String path) {
        int rotationAngle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationAngle;
    }
}
