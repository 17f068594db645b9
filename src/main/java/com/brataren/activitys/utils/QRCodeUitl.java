/*
 * Encodes the content with ZXing into a bit matrix, then paints each module black or white into an
 * ARGB bitmap that replaces the view's image.
 */
package com.brataren.activitys.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a text as a QR code or a Code 128 barcode into an image view, at the view's size.
 */
public class QRCodeUitl {
    public static final int TYPE_QR_CODE = 1;
    public static final int TYPE_128_CODE = 2;

    public static void creatCodeImag(String content, ImageView imageView, int type) {
        boolean qr = type == TYPE_QR_CODE;
        // A view that has not been laid out yet reports 0, so fixed sizes stand in: 400x400 for a
        // QR code, 600x150 for a barcode. Any type other than TYPE_QR_CODE gives Code 128.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : (qr ? 400 : 600);
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : (qr ? 400 : 150);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, width, height);
            // Row-major layout sized from the matrix itself; with a width of 400, module (3, 2)
            // lands at index 2*400+3 = 803.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            MyLogUtil.showLog("生成码出错" + e.toString());
        }
    }
}
