/*
 * Turns a colour bitmap into printer dot data in two steps: gray2Binary reduces every pixel to
 * pure black or white, and bitmap2PrinterBytes packs the pixels into one bit per dot. The second
 * step tests for exactly Color.BLACK, so it expects the output of the first step as its input.
 */
package com.lorleto.wangc.black.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 打印用图片处理
 */
public class BitmapTools {

    /**
     * 灰度化后二值化：暗于中间灰度的点为黑，其余(含透明)为白
     */
    public static Bitmap gray2Binary(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // These are luma weights, so pure red (255,0,0) gives gray 76, which is below 128 and
            // therefore prints black when opaque.
            int gray = (int) (Color.red(p) * 0.299 + Color.green(p) * 0.587 + Color.blue(p) * 0.114);
            pixels[i] = Color.alpha(p) >= 128 && gray < 128 ? Color.BLACK : Color.WHITE;
        }
        Bitmap binary = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        binary.setPixels(pixels, 0, width, 0, 0, width, height);
        return binary;
    }

    /**
     * 黑白图转打印机点阵：逐行，每字节 8 个点，高位在左，黑点为 1，行尾补齐
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows round up to whole bytes, so a width of 10 gives 2 bytes per row, and the last 6
        // bits of each row stay 0.
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) == Color.BLACK) {
                    // For example, x 9 falls in byte 9/8 = 1 and gets bit 0x80 >> 1 = 0x40.
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
