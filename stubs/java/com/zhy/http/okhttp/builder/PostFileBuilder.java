/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp.builder.PostFileBuilder): a POST
 * request whose body is the bytes of a file.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(addHeaders(new Request.Builder().url(url)
                .post(RequestBody.create(OCTET_STREAM, file))).build());
    }
}
