package com.example.gugubao.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of passwords and security answers; the server compares these hashes.
 */
public class MD5Utils {

    /**
     * The MD5 of the UTF-8 bytes of str as 32 lowercase hex digits. Example: "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String GetMD5Code(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", b & 0xff));
        }
        return stringBuilder.toString();
    }
}
