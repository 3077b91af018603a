/*
 * Stores strings and serialized objects as one file per key in an AppCache folder under the app's
 * cache directory, and reads strings back. getInstance keeps one instance per absolute folder path
 * in a static map. put turns the value into bytes and passes them to write, and getString reads
 * the key's whole file back as UTF-8. Failures are printed and swallowed, so put may store nothing
 * and getString then returns null.
 */
package com.dorderia.renovation.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: 每个键一个文件, 存放在应用缓存目录的 AppCache 下
 */
public class AppCacheUtils {

    /**
     * Read and written only inside the synchronized getInstance; keyed by the folder's absolute
     * path.
     */
    private static final Map<String, AppCacheUtils> INSTANCES = new HashMap<>();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File cacheDir;

    private AppCacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized AppCacheUtils getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "AppCache");
        AppCacheUtils instance = INSTANCES.get(dir.getAbsolutePath());
        if (instance == null) {
            instance = new AppCacheUtils(dir);
            INSTANCES.put(dir.getAbsolutePath(), instance);
        }
        return instance;
    }

    private File fileOf(String key) {
        // The file name is the key's decimal hash code, e.g. key "a" maps to file "97". Keys with
        // equal hash codes share one file, so the last put wins. A null key throws.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(fileOf(key), value.getBytes(UTF8));
    }

    public void put(String key, Serializable value) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closed before toByteArray so the object stream's buffered bytes reach the array.
            out.close();
            write(fileOf(key), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or the stream ends early.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(File file, byte[] data) {
        // The folder can vanish after construction; for example, DataCleanManager.cleanCacheData
        // deletes everything inside the cache directory, AppCache included.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
