package com.example.gugubao.utils;

import android.content.Context;

/**
 * dp to pixels for the screen's density.
 */
public class DpAndPxUtils {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
