/*
 * Typed handler for a parsed success value, server failure codes and request exceptions.
 */
package com.example.gugubao.netService;

import org.json.JSONException;

public interface ResultListener<T>{
    void successHandle(T result) throws JSONException;
    void fail(String code, String message);
    void errorHandle(String msg, Exception e);
}
