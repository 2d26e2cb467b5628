/*
 * One static, app-wide slot for a Viewable; it starts as null.
 */
package com.example.gugubao.constant;

import com.example.gugubao.interfac.Viewable;

public class GlobalInfo {

    /**
     * Viewable接口 App当前处于前台的activity
     */
    public static Viewable viewable=null;
}
