/*
 * Keeps one CustomerInfo.UserInfo between app runs. It is stored as Gson JSON in the private
 * preferences file SAVE_CARINFO, next to an isSave flag. writeData sets both values, and readData
 * returns the object only when the flag is set. clear empties the whole file, so later reads
 * return null.
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.gugubao.bean.CustomerInfo;
import com.google.gson.Gson;

public class WriteOrReadObjectUtils {


    /**
     * A null loginInfo writes nothing, so any object saved earlier stays. commit writes
     * synchronously on the calling thread.
     */
    public static void writeData(Context context,CustomerInfo.UserInfo loginInfo){
        if(loginInfo != null){
            SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_CARINFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isSave",true);
            String json = new Gson().toJson(loginInfo);
            edit.putString("json",json);
            edit.commit();

        }
    }


    public static CustomerInfo.UserInfo readData(Context context){
        CustomerInfo.UserInfo loginInfo = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_CARINFO", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            boolean isSave = sharedPreferences.getBoolean("isSave", false);
            if(isSave){
                String json = sharedPreferences.getString("json", "{}");
                // If the flag is set but json is absent, the "{}" default parses to a UserInfo
                // with default field values rather than null.
                loginInfo = new Gson().fromJson(json, CustomerInfo.UserInfo.class);
            }

        }
        return loginInfo;
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_CARINFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }
}
