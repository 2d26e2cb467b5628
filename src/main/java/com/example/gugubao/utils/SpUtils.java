/*
 * Stores single values in SharedPreferences, giving each key its own private preferences file
 * named after the key and holding that key. Writes use commit, which blocks until the value is
 * saved. Missing booleans read as false and missing strings read as "0".
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static void putSharedPrefrenceForBoolean(Context context,String STATUS,boolean status){
        SharedPreferences sp = context.getSharedPreferences(STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(STATUS,status);
        edit.commit();
    }
    public static boolean getSharedPrefrenceForBoolean(Context context,String STATUS){
        SharedPreferences sp = context.getSharedPreferences(STATUS, Context.MODE_PRIVATE);
        return sp.getBoolean(STATUS,false);
    }
    public static void putSharedPrefrenceForString(Context context,String STATUS,String status){
        SharedPreferences sp = context.getSharedPreferences(STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(STATUS,status);
        edit.commit();
    }
    public static String getSharedPrefrenceForString(Context context,String STATUS){
        SharedPreferences sp = context.getSharedPreferences(STATUS, Context.MODE_PRIVATE);
        // OKHttpUtils treats this "0" default as meaning no stored session id or token.
        return sp.getString(STATUS, "0");
    }
}
