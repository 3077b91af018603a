/*
 * Creates an empty, uniquely named JPEG file for a camera app to fill and returns a content Uri to
 * it. It also remembers the file path in this instance so the caller can open the photo
 * afterwards. getCurrentPhotoPath is null until a generateImageUri call succeeds, and it keeps the
 * previous path when a later call fails.
 */
package com.dorderia.renovation.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照: 生成照片文件及交给相机的 Uri
 */
public class CameraTakePictureHelper {

    private String currentPhotoPath;

    /**
     * 新建照片文件并返回其 FileProvider Uri; 无法创建文件时返回 null
     */
    public Uri generateImageUri(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the photo
            // goes to an internal Pictures folder instead.
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp keeps two shots taken in the same second from sharing a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        File photoFile = new File(dir, "IMG_" + timeStamp + ".jpg");
        try {
            if (!photoFile.exists() && !photoFile.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        currentPhotoPath = photoFile.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
