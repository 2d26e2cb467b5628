/*
 * Screen-side operations the network layer calls: toasts, progress bar, closing, refreshing,
 * opening an activity with optional string extras, and getting the host activity.
 */
package com.example.gugubao.interfac;

import android.app.Activity;

import java.util.Map;

public interface Viewable {
	  public void showToast(String msg);
	  public void showProgressBar();
	  public void hideProgressBar();
	  public void closeActivity();
	  public void refresh();
	  public void startActivity(Class classes);
	  public void startActivity(Class classes, Map<String, String> data);
	  public Activity getTargetActivity();
}
