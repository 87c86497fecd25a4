/*
 * Checks mobile numbers: exactly 11 digits, starting with 1 followed by a digit from 3 to 9; null
 * gives false.
 */
package com.evtatix.qslb.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringTool {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
