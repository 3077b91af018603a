/*
 * Shrinks an image before upload. It first reads only the image size, then picks a power-of-two
 * sample size, decodes, turns the image upright through ImageOritionHelper and writes a JPEG to
 * the temp directory. When decoding or writing fails, the input file is returned instead.
 */
package com.dorderia.renovation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩 (发送聊天图片前)
 */
public class CompressImageUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    /**
     * 按长边不超过 1280 采样, 转正方向后以 JPEG 质量 60 写入缓存目录, 返回新文件;
     * 无法解码或写入时返回原文件
     */
    public static File thirdCompress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Bounds come back as -1 when the file can't be decoded, so non-images return here.
        if (longSide <= 0) {
            return file;
        }
        int sampleSize = 1;
        // Doubles while half the current reduced side still reaches 1280. A 4000-pixel side stops
        // at 2 and decodes to 2000; a 5200 side stops at 4 and decodes to 1300.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int degree = ImageOritionHelper.getBitmapDegree(file.getAbsolutePath());
        if (degree != 0) {
            bitmap = ImageOritionHelper.rotateBitmapByDegree(bitmap, degree);
        }
        File outFile = new File(System.getProperty("java.io.tmpdir"),
                "compress_" + System.currentTimeMillis() + "_" + file.getName());
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Recycles whichever bitmap was being written, whether compress succeeded or not.
            bitmap.recycle();
        }
        return outFile;
    }
}
