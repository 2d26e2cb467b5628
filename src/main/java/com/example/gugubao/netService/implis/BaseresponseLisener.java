/*
 * Base for network response handlers: subclasses supply success, while error and fail are
 * forwarded unchanged to the stored ResultListener. showToast and showLoading let that listener
 * decide whether a request shows a toast and a loading indicator.
 */
package com.example.gugubao.netService.implis;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.ResponseListener;
import com.example.gugubao.netService.ResultListener;
import com.example.gugubao.netService.ShowToastLoadingRes;

public abstract class BaseresponseLisener implements ResponseListener{
    public Viewable viewable;
    public  ResultListener resultListener;

    /***
     * @param viewable  处理BaseView的子类
     * @param resultListener  预留 处理view
     */
    public BaseresponseLisener(Viewable viewable, ResultListener resultListener) {
        this.viewable = viewable;
        this.resultListener = resultListener;
    }

    @Override
    public void error(String strError, Exception e) {
        resultListener.errorHandle(strError,e);
    }

    @Override
    public void fail(String code, String msg) {
        resultListener.fail(code, msg);
    }


    /**
     * Defaults to true; only a listener that is a ShowToastLoadingRes, such as CommenResult, can
     * turn it off. A null listener also yields true, because instanceof is false for null.
     */
    @Override
    public boolean showToast() {
        if(resultListener instanceof ShowToastLoadingRes){
            return ((ShowToastLoadingRes) resultListener).isToast();
        }
        return true;
    }

    @Override
    public boolean showLoading() {
        if(resultListener instanceof ShowToastLoadingRes){
            return ((ShowToastLoadingRes) resultListener).isLoading();
        }
        return true;
    }
}
