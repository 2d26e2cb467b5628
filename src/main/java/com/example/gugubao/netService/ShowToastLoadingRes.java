/*
 * Adds toast and loading flags to a typed result handler.
 */
package com.example.gugubao.netService;

public interface ShowToastLoadingRes<T> extends ResultListener<T> {


    boolean isToast();

    boolean isLoading();
}
