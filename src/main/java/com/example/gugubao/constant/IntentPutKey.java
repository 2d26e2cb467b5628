/*
 * Key strings for Intent extras, three product sort codes and integer order-tab indexes; a sender
 * and its receiver must use the same constant for a value to arrive.
 */
package com.example.gugubao.constant;

public class IntentPutKey {

    public static final String SIGN = "sign";
    public static final String EVALUATE = "evaluate";
    public static final String KEYWORDS = "keyWords";
    public static final String PRODUCT_ID = "product_id";
    public static final String MAIN_POSITION = "main_position";
    public static final String ADDRESS_TYPE = "ADDRESS_TYPE";
    public static final String FLAG = "flag";
    /**
     * Same string as SharedPreferenceKey.CLASSFITY_GOODID, but a separate constant, so editing one
     * leaves the other as it was.
     */
    public static final String CLASSFITY_GOODID = "classfity_goodid";
    public static final String GOODS_TITLE = "goods_title";
    public static final String TYEPE_TITLE = "tyepe_title";
    public static final String LINKPAGETYPE = "linkPageType";
    public static final String PSW_PROBLEM_STATUS = "pswProblemStatus";
    public static final String PSW_STATUS = "pswStatus";
    public static final String ADDRESS_BEAN = "addressBean";

    public static final String SOLDCOUNTDESC = "SoldCountDesc";//销量（从高到低）
    public static final String PRICEDESC = "PriceDesc"; //价格（从高到低）
    public static final String PRICEASC = "PriceAsc";//价格（从低到高）

    /**
     * Tab indexes run from 0 to 4 with no gaps, from all orders through awaiting evaluation.
     */
    public static final int Order_All = 0;
    public static final int Order_WAIT_PAY = 1;
    public static final int Order_WAIT_SEND = 2;
    public static final int Order_WAIT_Receiver = 3;
    public static final int Order_WAIT_EVALUATE = 4;


}
