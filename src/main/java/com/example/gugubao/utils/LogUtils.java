/*
 * Writes long messages to the Android log in numbered 2000-character pieces while isPrintLog is
 * on.
 */
package com.example.gugubao.utils;

import android.util.Log;

public class LogUtils {
    // 控制log打印
    private static boolean isPrintLog = true;
    private static int LOG_MAXLENGTH = 2000;
    public static void LogNiuNiu(String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // Example: 4500 characters are logged as 0–2000, 2000–4000 and 4000–4500 under tags
            // NiuNiu___0 to NiuNiu___2; at most 400 pieces are written.
            for (int i = 0; i < 400; i++) {
                if (strLength > end) {
                    Log.i("NiuNiu___" + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.i("NiuNiu___" + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

}
