/*
 * Holds one nested callback that is handed a Context to log in.
 */
package com.example.gugubao.interfac;

import android.content.Context;

/**
 * 自动登录接口回调
 */
public class ILogin {
	/**
	 * 自动登陆接口
	 */
    public interface OnAutoLogin {
        void onAutologin(Context c);
    }

}
