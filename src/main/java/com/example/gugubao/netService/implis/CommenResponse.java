/*
 * Generic response handler that turns the JSON reply into a typed object with Gson and hands it to
 * the ResultListener; error and fail handling are inherited from BaseresponseLisener.
 */
package com.example.gugubao.netService.implis;

import android.util.Log;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.ResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class CommenResponse<T> extends BaseresponseLisener {
    /**
     * Carries the full generic type, created by callers as an anonymous subclass such as new
     * TypeToken<LoginInfo>(){}, so Gson can rebuild parameterised types that erasure would
     * otherwise lose.
     */
    private TypeToken<T> tTypeToken;

    /***
     * @param viewable        处理BaseView的子类
     * @param resultListener  预留 处理view
     */
    public CommenResponse(Viewable viewable, ResultListener<T> resultListener, TypeToken<T> tTypeToken) {
        super(viewable, resultListener);
        this.tTypeToken = tTypeToken;
    }

    @Override
    public void success(JSONObject response) throws JsonSyntaxException, JSONException {

        Gson gson = new Gson();
        Type type = tTypeToken.getType();
        Log.i("li","------"+tTypeToken.toString());
        T t = gson.fromJson(response.toString(), type);
        resultListener.successHandle(t);
    }
}
