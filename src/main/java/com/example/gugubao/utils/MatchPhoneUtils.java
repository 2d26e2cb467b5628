/*
 * Checks phone numbers and email addresses against fixed patterns after trimming; null input gives
 * false.
 */
package com.example.gugubao.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchPhoneUtils {

    /**
     * 验证手机号码
     *
     * @param mobiles 手机号码
     * @return 判断是否符合手机号码的格式
     */
    public static boolean isPhone(String mobiles) {
        boolean flag = false;
        // Example: " 13812345678 " trims to eleven digits, a 1, then a 3, then nine more digits,
        // and matches. An empty or blank string returns false before matching.
        if (mobiles != null && !"".equals(mobiles.trim())) {
            String regExp = "^1[34578][0-9]\\d{8}$";//手机号码共有11位，第一位为1，第二位为3,4,5,7,8，后面的9位是0-9的数字
            Pattern pattern = Pattern.compile(regExp);
            Matcher matcher = pattern.matcher(mobiles.trim());
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * 验证邮箱
     *
     * @param email 邮箱
     * @return 判断是否符合邮箱的格式
     */
    public static boolean isEmail(String email) {
        boolean flag = false;
        if (email == null) {
            return flag;
        } else {
            String regExp = "^[0-9a-zA-Z]+[_\\.\\-0-9a-zA-Z]*@[0-9a-zA-Z]+[0-9a-zA-Z\\-]*[0-9a-zA-Z]+\\.[0-9a-zA-Z]+$";
            // 邮箱名称：[0-9a-zA-Z]+,邮箱名称首位必须为数字或者字母，不能为特殊字符
            // [_\\.\\-0-9a-zA-Z]*:邮箱名称后面接0个或多个数字、字母、下划线、点、减号
            // @:邮箱的@符号
            // [0-9a-zA-Z]:邮箱中的第一个必须为数字、字母，其内容为邮箱的地址
            // [0-9a-zA-Z\\-]*:可有可无，邮箱地址中的可用多个数字、字母、-
            // [0-9a-zA-Z]+:邮箱地址的结尾必须为数字、字母，不能为“-”号
            // \\.:地址结尾后面必须紧跟一个.
            // [0-9a-zA-Z]+:.号之后至少有一个数字或者字母
            Pattern pattern = Pattern.compile(regExp);
            Matcher matcher = pattern.matcher(email.trim());
            flag = matcher.matches();
        }
        return flag;
    }
}
