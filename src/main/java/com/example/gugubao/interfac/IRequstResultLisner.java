package com.example.gugubao.interfac;

/**
 * 结果回调接口
 *
 * @param <T>
 */
public interface IRequstResultLisner<T> {
    /**
     * Receives the typed result; this interface has no failure callback.
     */
    public void successfulResult(T t);
}
