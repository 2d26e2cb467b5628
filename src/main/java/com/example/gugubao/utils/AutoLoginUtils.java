/*
 * autoLogin always returns false and reads no stored login state.
 */
package com.example.gugubao.utils;

/**
 * 实现自动登陆
 */

public class AutoLoginUtils {
    public static  boolean autoLogin(){
        boolean  loginState = false;
        return loginState;
    }
}
