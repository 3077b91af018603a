/*
 * Reads and rewrites the EXIF orientation tag of image files and rotates bitmaps to match. The
 * methods are independent static helpers. The angle from getBitmapDegree feeds
 * rotateBitmapByDegree, setPictureDegreeZero marks a file as upright, and checkOriZero tells
 * whether the tag already reads normal.
 */
package com.dorderia.renovation.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageOritionHelper {

    /**
     * Returns true when the tag is 1 and also when the file cannot be opened; a missing tag
     * defaults to 0 and so returns false.
     */
    public static Boolean checkOriZero(String picFilePath) {
        ExifInterface exif = null;
        Boolean result = false;

        try {
            exif = new ExifInterface(picFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            result = Boolean.valueOf(true);
        }

        if (exif != null) {
            int exOrientation = exif.getAttributeInt("Orientation", 0);
            if (1 == exOrientation) {
                return Boolean.valueOf(true);
            }

            result = Boolean.valueOf(false);
        }

        return result;
    }

    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt("Orientation", 1);
            // Only tags 3, 6 and 8 map to a rotation; mirrored values, a missing tag (default 1)
            // and an unreadable file all give 0.
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
            degree = 0;
        }

        return degree;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Matrix m = new Matrix();
        m.postRotate((float) degree);
        Bitmap bitmap = null;
        try {
            // On OutOfMemoryError the original bitmap is returned unchanged; the input is recycled
            // only when a new bitmap was made, and callers must then stop using bm.
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            // fall back to the original bitmap below
        }

        if (bitmap == null) {
            bitmap = bm;
        }

        if (bm != bitmap) {
            bm.recycle();
        }

        return bitmap;
    }

    public static void setPictureDegreeZero(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Writes the normal-orientation value back into the file; saveAttributes rewrites it,
            // and an IOException is only logged.
            exif.setAttribute("Orientation", String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
