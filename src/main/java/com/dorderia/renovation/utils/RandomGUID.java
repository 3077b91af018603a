/*
 * Produces 32-character uppercase hex identifiers by MD5-hashing the current milliseconds, the
 * nanosecond timer and a random long. The random long comes from SecureRandom when the instance
 * was built with secure set to true.
 */
package com.dorderia.renovation.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机 GUID: 每次 generatorGUID 返回 32 位大写十六进制串 (时间与随机数的 MD5)
 */
public class RandomGUID {

    private static final Random RANDOM = new Random();
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private final boolean secure;

    public RandomGUID(boolean secure) {
        this.secure = secure;
    }

    public String generatorGUID() {
        long rand = secure ? SECURE_RANDOM.nextLong() : RANDOM.nextLong();
        // The source holds only digits, colons and minus signs, so the platform charset used by
        // getBytes does not change the bytes.
        String source = System.currentTimeMillis() + ":" + System.nanoTime() + ":" + rand;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "FF".
                // The 16 digest bytes give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
