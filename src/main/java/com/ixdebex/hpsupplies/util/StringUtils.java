/*
 * String helpers: a length count in which ideographs weigh 2, a mobile-number check, and an int
 * parse that falls back to 0.
 */
package com.ixdebex.hpsupplies.util;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * @return 字符长度, 一个汉字算 2
     */
    public static int getCharLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Example: "ab中" counts 1 + 1 + 2 = 4.
            length += c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
        }
        return length;
    }

    /**
     * 大陆手机号: 1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit, so 13812345678 passes, while 12812345678 or a
        // 12-digit number fails.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * @return 整数值, 不是数字时为 0
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
