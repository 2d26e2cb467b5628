package com.example.gugubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the BaseService requests (keys "sessionId", "customId", "token").
 * It is a store of its own, apart from SpUtils.
 */
public class MySharedPreference {
    private static final String FILE_NAME = "gugubao_share_data";

    public static void save(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    /**
     * defValue when key is not stored.
     */
    public static String get(String key, String defValue, Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
