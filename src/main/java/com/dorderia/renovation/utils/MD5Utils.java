/*
 * Computes MD5 digests as 32-character lowercase hex strings, with one overload streaming a file
 * and one hashing a string's UTF-8 bytes.
 */
package com.dorderia.renovation.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * Description: MD5 工具类
 */

public class MD5Utils {
    private MD5Utils() {
    }

    /**
     * 计算文件的MD5值（小写十六进制）
     */
    public static String encode(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The DigestInputStream feeds every byte it reads into md, so the empty loop only
            // drains the file, and the digest is complete once read returns -1.
            try (DigestInputStream dis = new DigestInputStream(new FileInputStream(file), md)) {
                byte[] buffer = new byte[4096];
                while (dis.read(buffer) > -1) {
                }
                md = dis.getMessageDigest();
            }
            byte[] rs = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : rs) {
                // %02X pads each byte to two uppercase digits, for example -1 to FF, and the
                // toLowerCase below turns that into ff.
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 计算字符串（UTF-8）的MD5值（小写十六进制）
     */
    public static String encode(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes("UTF-8"));
            byte[] rs = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : rs) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            // Failure here returns an empty string, whereas the file overload returns null.
            return "";
        }

    }

}
