/*
 * Encodes text into a black-and-white ARGB bitmap through ZXing's QRCodeWriter, and decodes a
 * bitmap back to text through QRCodeReader. Both directions answer bad input or a failed encode or
 * decode with null rather than an exception, so callers must test the result. The encoder asks
 * ZXing for a bit matrix of the requested size and copies it pixel by pixel into an int array. The
 * decoder copies the bitmap's pixels into a luminance source and binarizes them before reading.
 */
package com.syritra.yiban.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn and read with ZXing.
 */
public class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * Uses level M; the null cases are those of the four-argument form.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return createQRCodeBitmap(content, width, height, "M");
    }

    /**
     * errorCorrection is one of "L", "M", "Q", "H"; null when the content can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String errorCorrection) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The level must be one of the four names: valueOf throws for any other string or for
        // null, and it runs outside the try, so such a level does not become a null result.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        // A quiet zone of one module, narrower than ZXing's default, so more of the requested size
        // goes to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // ZXing scales the code to the requested size and never returns a smaller matrix, so
            // every x below width and y below height is in range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) lands at y * width + x, so (3, 2) in a
                    // 100-pixel-wide image goes to index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the bitmap, or null when there is none.
     */
    public static String decodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies all pixels row by row with a stride of width, the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white using local thresholds, then
            // the reader locates and decodes one QR code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
