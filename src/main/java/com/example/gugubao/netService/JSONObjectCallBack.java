/*
 * Turns each OkHttpUtils response body into a JSONObject. Before parsing, it saves any sessionId
 * response header to preferences, where BaseService reads it back into later request headers. Its
 * error and response hooks do nothing and leave handling to subclasses.
 */
package com.example.gugubao.netService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.utils.MySharedPreference;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttp 返回JSON数据
 */
public class JSONObjectCallBack extends Callback<JSONObject> {
    private Viewable viewable;
    public JSONObjectCallBack(Viewable viewable) {
        this.viewable = viewable;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        try {
            String sessionId = response.header("sessionId");
            Headers headers = response.headers();
            Set<String> names = headers.names();
            for(String s:names){
                Log.i("li",s+"-------------heads--------");
            }
            Log.i("li","-------------sessionId--------");
            if (!TextUtils.isEmpty(sessionId)) {
                // Casts the Viewable to Context, so the Viewable given must also be a Context such
                // as an activity. A failed cast is caught and reported with a toast.
                MySharedPreference.save("sessionId", sessionId, (Context) viewable);
            }
        }catch (Exception e){
            e.printStackTrace();
            viewable.showToast("sessionId出错");
        }
        // A body that is not a JSON object throws JSONException here, outside the try, so it
        // leaves this method.
        JSONObject jsonObject = new  JSONObject(response.body().string().toString());
        return jsonObject;
    }

    @Override
    public void onResponse(JSONObject response, int id) {

    }
}
