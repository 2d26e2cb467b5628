/*
 * Stand-in for the umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
