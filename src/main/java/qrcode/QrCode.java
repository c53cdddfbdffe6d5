/*
 * Builds a QR code in two steps. create keeps the text and size sets the pixel dimensions.
 * toBitmap then encodes with ZXing and copies the module matrix into an ARGB bitmap one pixel at a
 * time.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * A QR code of a text, drawn black on white by ZXing.
 */
public class QrCode {
    private final String text;
    /**
     * Width and height stay 0 until size is called; toBitmap needs positive values, since
     * Bitmap.createBitmap rejects a zero size.
     */
    private int width;
    private int height;

    private QrCode(String text) {
        this.text = text;
    }

    public static QrCode create(String text) {
        return new QrCode(text);
    }

    public QrCode size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Bitmap toBitmap() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: at width 200, pixel (3, 2) lands at 2 * 200 + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
