/*
 * Reports the outcome of an Alipay attempt through paySuccess or payFailure.
 */
package com.example.gugubao.base.pay;

public interface AlipayCallBack {

    void paySuccess();
    void payFailure();
}
