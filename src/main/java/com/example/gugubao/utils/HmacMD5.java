package com.example.gugubao.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-MD5, used to send the pay password for checking (PublicConstant.HMACMD5 is the key).
 */
public class HmacMD5 {
    private static final String ALGORITHM = "HmacMD5";

    /**
     * HMAC-MD5 of the UTF-8 bytes of data with the UTF-8 bytes of key, as 32 lowercase hex
     * digits.
     */
    public static String getHmacMd5Str(String data, String key) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM));
            return MD5Utils.toHex(mac.doFinal(data.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
