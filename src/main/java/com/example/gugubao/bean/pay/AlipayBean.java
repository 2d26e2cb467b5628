/*
 * Holds a sign string and a nested paystr string for Alipay payment.
 */
package com.example.gugubao.bean.pay;

public class AlipayBean {

    public OrderAppAlipayPayBean OrderAppAlipayPay;
    public String sign;

    public class OrderAppAlipayPayBean {

        public String paystr;
    }
}
