package com.example.gugubao.utils;

/**
 * Input checks.
 */
public class ValidateUtil {

    /**
     * True when str is one or more digits and nothing else.
     */
    public static boolean isNum(String str) {
        return str != null && str.matches("\\d+");
    }
}
