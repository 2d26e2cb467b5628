/*
 * Background job that refreshes the local brand tables once. On each intent it checks the
 * sqliteVersion preference, and while that is false it downloads the brand JSON. On a separate
 * thread it then clears both LitePal tables, parses the hot-brand and full-brand lists from the
 * same text, and saves them. Only a completed save sets the flag to true, so a failed download or
 * parse leaves it false and the next intent tries again.
 */
package com.example.gugubao.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.gugubao.MyApplication;
import com.example.gugubao.daoMoudel.AllBrandBean;
import com.example.gugubao.daoMoudel.HotBrandBean;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ParseJsonUtils;
import com.example.gugubao.utils.SpUtils;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class syncTackService extends IntentService {

        private ArrayList<HotBrandBean> topBrandList ; //品牌十大品牌
        private ArrayList<AllBrandBean> brandList ; //品牌所有品牌

        public syncTackService(){
            super("syncTackService");
        }
     @Override
    protected void onHandleIntent(@Nullable Intent intent) {
         boolean sqliteVersion = SpUtils.getSharedPrefrenceForBoolean(this, "sqliteVersion");
        if (sqliteVersion == false){ //如果有最新版本就不需要请求网络
            MyApplication.getOkHttpInstance().getJson("http://img.shop.example/program/GzBrandJson.js", null, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSuccess(final String data) {
                    // Work after a successful download runs on a new thread. The deletes run
                    // before parsing, so if parsing yields null the tables stay empty until a
                    // later successful run.
                    new Thread(){
                        @Override
                        public void run() {
                            DataSupport.deleteAll(HotBrandBean.class);
                            DataSupport.deleteAll(AllBrandBean.class);
                            topBrandList = ParseJsonUtils.ParseJsonObjectToHotBrand(data);
                            brandList = ParseJsonUtils.ParseJsonObjectToBrand(data);

                            saveData();
                        }
                    }.start();
                }

                @Override
                public void onError(String error, int errorCode) {

                }
            });
        }


    }

    private void saveData(){
        // If either list is null, this returns before the flag is written, so the download is
        // still enabled for the next run.
        if(topBrandList == null||brandList==null)
            return;
        for (int i = 0; i < topBrandList.size(); i++) {
            topBrandList.get(i).save();
        }
        Log.i("long",brandList.size()+"");
        for (int i = 0; i < brandList.size(); i++) {
            brandList.get(i).save();
        }
        SpUtils.putSharedPrefrenceForBoolean(this,"sqliteVersion",true);
    }
}
