package com.example.gugubao.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key, which comes as .NET-style text: the Base64 big-endian
 * Modulus followed directly by the Base64 Exponent (see OKHttpUtils.parsePublicKey).
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static InputStream stringToInputStream(String str) {
        return new ByteArrayInputStream(str.getBytes(UTF_8));
    }

    /**
     * Builds the public key from Modulus + Exponent. The Modulus ends with its Base64 padding
     * "=", the Exponent (e.g. "AQAB") has none, so the text is split after the last "=";
     * without any "=" the last 4 characters are the Exponent. Null when the text is not a key.
     */
    public static PublicKey getKeyFromInputStream(Context context, String keyText) {
        try {
            int cut = keyText.lastIndexOf('=') + 1;
            if (cut <= 0) {
                cut = keyText.length() - 4;
            }
            BigInteger modulus = new BigInteger(1, Base64.decode(keyText.substring(0, cut), Base64.DEFAULT));
            BigInteger exponent = new BigInteger(1, Base64.decode(keyText.substring(cut), Base64.DEFAULT));
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA (PKCS#1 v1.5) encryption of the UTF-8 bytes of data, as Base64 without line breaks.
     * Null when it fails, e.g. for a null key.
     */
    public static String encrypt(PublicKey publicKey, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
