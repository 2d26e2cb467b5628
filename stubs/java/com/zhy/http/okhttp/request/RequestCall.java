/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp.request.RequestCall): a built request
 * ready to be sent.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request; the result reaches the callback on the main thread.
     */
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(request, callback);
    }
}
