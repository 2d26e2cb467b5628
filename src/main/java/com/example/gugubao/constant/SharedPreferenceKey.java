/*
 * Four key names; CLASSFITY_GOODID and CUSTOMID repeat the strings in
 * IntentPutKey.CLASSFITY_GOODID and Constants.CUSTOM_ID.
 */
package com.example.gugubao.constant;

public class SharedPreferenceKey {
    public static final String SESSION_ID = "sessionId";
    public static final String TOKEN="token";
    public static final String CLASSFITY_GOODID = "classfity_goodid";
    public static final String CUSTOMID="customId";

}
