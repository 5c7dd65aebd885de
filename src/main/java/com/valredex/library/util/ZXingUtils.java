/*
 * Encodes text as a QR matrix with ZXing and copies it pixel by pixel into an ARGB bitmap of the
 * requested size. Bad arguments and any encoding failure give null instead of an exception.
 */
package com.valredex.library.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes (payment links, device id) drawn into a Bitmap with ZXing.
 */
public class ZXingUtils {

    /**
     * A black-on-white QR code of text, width x height pixels; null for empty text or on failure.
     */
    public static Bitmap createQRImage(String text, int width, int height) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            // UTF-8 lets non-ASCII text encode, level M recovers roughly 15% damage, and a margin
            // of 1 module keeps the quiet zone narrow so the code fills more of the bitmap.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major fill puts pixel (x, y) at y * width + x, which matches the stride of width
            // passed to setPixels below; with width 200, the pixel (3, 2) lands at index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
