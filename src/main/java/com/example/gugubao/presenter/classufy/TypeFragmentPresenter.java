/*
 * Presenter with no members; it adds nothing to BasePresenter.
 */
package com.example.gugubao.presenter.classufy;

import com.example.gugubao.presenter.BasePresenter;

public class TypeFragmentPresenter extends BasePresenter {
}
