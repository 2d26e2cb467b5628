/*
 * Static values shared by the app: an app id that, unlike the rest, is not final, two payment
 * amounts, the order status names, a service phone text and two key strings.
 */
package com.example.gugubao.constant;

public class Constants {

    //微信appid
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final double PAY1_MONEY = 138;//会员费
    public static final double PAY2_MONEY = 623;

    //订单状态
    public static final String ORIGIN = "Origin";
    /**
     * Status names are mixed-case strings, so any equals check against them must match case
     * exactly, such as OutStock and OutPartly.
     */
    public static final String CHECKED = "Checked";
    public static final String PACKAGING = "Packaging";
    public static final String OUTSTOCK = "OutStock";
    public static final String OUTPARTLY = "OutPartly";
    public static final String RETURNALL = "ReturnAll";
    public static final String RETURNPARTLY = "ReturnPartly";
    public static final String ABANDON = "Abandon";
    public static final String NOT_PAY = "NotPay";
    public static final String PAY_1 = "Pay_1";
    public static final String PAY_2 = "Pay_2";


    //服务电话
    public static final String CUSTOM_PHONE = "0000-0000 0000";

    //建表的版本号
    public static final String SQLITE_VERSION = "sqliteVersion";

    //客户id
    public static final String CUSTOM_ID = "customId";
}
