/*
 * Empty abstract base for presenters; it only marks them as Presenter.
 */
package com.example.gugubao.presenter;

public abstract class BasePresenter implements Presenter {
}
