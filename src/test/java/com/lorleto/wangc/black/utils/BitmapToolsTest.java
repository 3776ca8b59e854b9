/*
 * Checks that gray2Binary turns dark pixels black and light or transparent ones white, and that
 * bitmap2PrinterBytes packs each row of the result into bytes with the leftmost dot in the top
 * bit.
 */
package com.lorleto.wangc.black.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seal reaches the printer as black-and-white dots, eight to a byte.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapToolsTest {

    @Test
    public void darkPixelsBecomeSetBitsLeftmostFirstAndEachRowIsPadded() {
        // Ten dots per row need two bytes, so each row is padded to sixteen bits and the whole
        // image takes four bytes.
        Bitmap seal = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        seal.eraseColor(Color.TRANSPARENT);
        seal.setPixel(0, 0, Color.rgb(200, 20, 20));
        seal.setPixel(9, 0, Color.DKGRAY);
        seal.setPixel(1, 1, Color.YELLOW);
        seal.setPixel(8, 1, Color.BLACK);

        // The dark red and dark gray dots count as dark and the yellow one as light.
        Bitmap binary = BitmapTools.gray2Binary(seal);
        assertEquals(Color.BLACK, binary.getPixel(0, 0));
        assertEquals(Color.WHITE, binary.getPixel(1, 1));
        assertEquals(Color.WHITE, binary.getPixel(5, 0));
        // Row 0: dot 0 gives 0x80, and dot 9, the second bit of the second byte, gives 0x40. Row
        // 1: the yellow dot 1 became white, so the first byte is 0x00, and dot 8 gives 0x80.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x40, 0x00, (byte) 0x80}, BitmapTools.bitmap2PrinterBytes(binary));
    }
}
