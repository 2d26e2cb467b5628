package com.example.gugubao.utils;

import java.security.SecureRandom;

/**
 * The AES key and IV this app instance hands to the server (RSA-encrypted, see
 * FeedbackActivity). Both are 16 random letters and digits, made once and kept for the process.
 */
public class AESUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 16;
    private static String resKey;
    private static String resIv;

    public static synchronized String getResKey() {
        if (resKey == null) {
            resKey = randomText();
        }
        return resKey;
    }

    public static synchronized String getResIv() {
        if (resIv == null) {
            resIv = randomText();
        }
        return resIv;
    }

    private static String randomText() {
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            stringBuilder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return stringBuilder.toString();
    }
}
