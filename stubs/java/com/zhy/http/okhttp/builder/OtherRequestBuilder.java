/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp.builder.OtherRequestBuilder): a request
 * with another method (here PUT) and a ready-made body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(addHeaders(new Request.Builder().url(url).method(method, requestBody)).build());
    }
}
