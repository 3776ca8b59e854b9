/*
 * Converts between Bitmap, JPEG bytes, Base64 text and image files. Encoding goes from a bitmap
 * through JPEG to Base64, or from file bytes straight to Base64. Decoding goes from Base64 to a
 * bitmap, or to a randomly named .jpg in the configured output directory. I/O failures are printed
 * and returned as null instead of being thrown.
 */
package com.lorleto.wangc.black.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.lorleto.wangc.black.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BitMapBase64Util {

    /**
     * Recycles a live bitmap only, so null or already recycled input does nothing; System.gc is
     * only a hint.
     */
    public static void gcBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // quality is the JPEG quality from 0 to 100; closing the stream before toByteArray
                // is harmless because a ByteArrayOutputStream keeps its data after close.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT inserts line breaks every 76 characters, so long output spans several
                // lines.
                return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the bitmap is null or an I/O error occurred.
        return null;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 图片路径转图片 base64
     */
    public static String imgPathToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        byte[] data;
        try {
            in = new FileInputStream(path);
            // Sizes the buffer from available() and fills it with a single read call.
            data = new byte[in.available()];
            in.read(data);
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * base64转为图片文件
     */
    public static File base64ToFile(String base64) {
        // A random UUID name makes each call write a new file.
        String imageName = UUID.randomUUID().toString() + ".jpg";
        // 创建文件目录
        File fileDir = new File(AppConfig.OUT_DATA_IMAGE_PATH);
        if (!fileDir.exists()) {
            // The mkdirs result is not checked; if the directory can't be created, the write below
            // throws FileNotFoundException and the method returns null.
            fileDir.mkdirs();
        }
        File file = new File(AppConfig.OUT_DATA_IMAGE_PATH + "/" + imageName);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        // try-with-resources closes the stream on every path, including the error returns.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }


}
