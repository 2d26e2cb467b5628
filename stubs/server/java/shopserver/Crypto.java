/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Hashes (endpoints.md §2.4: MD5 and HMAC-MD5 with key "@", lowercase hex), the server's RSA key
 * pair, and group M: the LAN key exchange of FeedbackActivity (Validate.GetPublicKey answers the
 * public key as a .NET-style Base64 Modulus and Exponent, which OKHttpUtils.parsePublicKey joins;
 * Validate.SetAESKeyIv RSA-decrypts the AES key and IV the app sends and keeps them).
 */
package shopserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import shopserver.Call.ApiError;

final class Crypto {
    static final String HMAC_KEY = "@";

    /** Made at start-up, kept for the life of the process. */
    static final KeyPair RSA = newKeyPair();

    /** The AES key and IV the app last sent through Validate.SetAESKeyIv. */
    static volatile String lastAesKey, lastAesIv;

    private Crypto() {
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacMd5(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does the HMAC-MD5 the app sent match the MD5 the server keeps? */
    static boolean matchesHmac(String storedMd5, String sentHmac) {
        return storedMd5 != null && sentHmac != null && hmacMd5(storedMd5, HMAC_KEY).equalsIgnoreCase(sentHmac.trim());
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** SHA256withRSA over the text with the server key, Base64 (the Alipay order string's sign). */
    static String sign(String text) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(RSA.getPrivate());
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Big-endian unsigned bytes of a number, Base64: the .NET RSAKeyValue form. */
    private static String unsignedBase64(BigInteger n) {
        byte[] b = n.toByteArray();
        if (b.length > 1 && b[0] == 0) {
            b = Arrays.copyOfRange(b, 1, b.length);
        }
        return Base64.getEncoder().encodeToString(b);
    }

    // ---- group M ----

    static void register(ShopServer.Router r) {
        r.add("*", "/v1/Validate.GetPublicKey", "ValidateGetPublicKey", c -> {
            RSAPublicKey pub = (RSAPublicKey) RSA.getPublic();
            return Model.map("pubKey", Model.map("Modulus", unsignedBase64(pub.getModulus()),
                    "Exponent", unsignedBase64(pub.getPublicExponent())));
        });
        r.add("*", "/v1/Validate.SetAESKeyIv", "ValidateSetAESKeyIv", c -> {
            String key = decrypt(c.need("key"));
            String iv = decrypt(c.need("iv"));
            c.session.aesKey = key;
            c.session.aesIv = iv;
            lastAesKey = key;
            lastAesIv = iv;
            return Model.map("result", true);
        });
    }

    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, RSA.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64.replace(' ', '+')));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(2, "解密失败");
        }
    }
}
