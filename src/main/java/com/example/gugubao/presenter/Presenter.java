/*
 * Empty marker interface; BasePresenter implements it without adding members.
 */
package com.example.gugubao.presenter;

public interface Presenter {
}
