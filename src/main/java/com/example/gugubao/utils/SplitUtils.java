/*
 * Splits content with String.split, so split is read as a regex.
 */
package com.example.gugubao.utils;

public class SplitUtils {
    public static String[] splitStrting(String content,String split){
        return content.split(split);
    }

}
