/*
 * A cache key name, plus the string BalancePay.pay hands to HmacMD5 when hashing a password.
 */
package com.example.gugubao.constant;

public class PublicConstant {
    //缓存的手机号码
    public static final String PHONENUMBER = "phoneNumber";

    public static final String HMACMD5 = "@";
}
