/*
 * Reply handlers BaseService calls: success for data without an error key, fail with a code and
 * message, error for failed requests, and toast and loading flags.
 */
package com.example.gugubao.netService;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {
    public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException;
    public void fail(String code, String msg);
    public void error(String msg, Exception e);
    public boolean showToast();
    public boolean showLoading();
}
