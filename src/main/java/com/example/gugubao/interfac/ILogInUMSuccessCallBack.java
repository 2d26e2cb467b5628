/*
 * Callback that receives a map of string keys to string values.
 */
package com.example.gugubao.interfac;

import java.util.Map;

public interface ILogInUMSuccessCallBack {

	public void successful(Map<String, String> map);

}
