package com.example.gugubao.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Small helpers: network check, cursor colour, money text, double-tap guard and hiding the soft
 * keyboard.
 */
public class Tools {

    /**
     * Taps closer together than this are ignored.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * False when there is no context or no connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Gives the cursor of editText the colour color; 0 (transparent) hides it. Android before 10
     * has no public way to do this, so there the cursor stays as it is.
     */
    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(DpAndPxUtils.dip2px(editText.getContext(), 1), 0);
            editText.setTextCursorDrawable(cursor);
        }
    }

    /**
     * At most two decimals, without trailing zeros: 100.0 gives "100", 12.3456 gives "12.35".
     */
    public static String saveNum(double num) {
        return new DecimalFormat("0.##").format(num);
    }

    /**
     * True when the previous tap was less than a second ago.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Hides the soft keyboard of the window that view belongs to; a null view does nothing.
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
