/*
 * Does decimal arithmetic on numeric strings. Each method parses its inputs with new BigDecimal,
 * applies one operation, sets the requested number of decimal places with half-up rounding (or
 * truncation for div when asked) and returns the result as a string. The int and double overloads
 * convert to strings first and reuse the string versions. Non-numeric strings throw
 * NumberFormatException.
 */
package com.lorsalin.utils;

import java.math.BigDecimal;

/**
 * BigDecimal工具类（精度运算、四舍五入处理）
 * 功能特性：
 * 1. 支持加减乘除四则运算
 * 2. 提供精确的四舍五入处理
 * 3. 避免浮点数运算精度丢失问题
 */
public class BigDecimalUtils {

    // 乘法运算（简化版）
    public static String mul(int a, int b, int x) {
        return mul(a + "", b + "", x);
    }

    // 加法运算
    public static String add(String a, String b, int x) {
        // Negative scales are clamped to 0, so a result is rounded to a whole number at most,
        // never to tens or hundreds.
        if (x < 0)
            x = 0;
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        // Half-up example: add("1.004", "0.001", 2) gives 1.005, which rounds to "1.01".
        return num1.add(num2).setScale(x, BigDecimal.ROUND_HALF_UP).toString();
    }

    // 减法运算
    public static String sub(String a, String b, int x) {
        if (x < 0)
            x = 0;
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        return num1.subtract(num2).setScale(x, BigDecimal.ROUND_HALF_UP).toString();
    }

    // 乘法运算
    public static String mul(String a, String b, int x) {
        if (x < 0)
            x = 0;
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        return num1.multiply(num2).setScale(x, BigDecimal.ROUND_HALF_UP).toString();
    }

    // 除法运算（简化版）
    public static String div(int a, int b, int x, boolean roundHalfUp) {
        return div(a + "", b + "", x, roundHalfUp);
    }

    // 除法运算
    public static String div(String a, String b, int x, boolean roundHalfUp) {
        if (x < 0)
            x = 0;
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        // Scale and rounding mode go straight into divide: 2 divided by 3 at scale 2 gives "0.67"
        // with half-up and "0.66" with ROUND_DOWN, and a zero divisor throws ArithmeticException.
        if (roundHalfUp) {
            return num1.divide(num2, x, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return num1.divide(num2, x, BigDecimal.ROUND_DOWN).toString();
        }
    }

    // 四舍五入（double类型）
    public static double round(double a, int b) {
        if (b < 0)
            b = 0;
        // Going through Double.toString keeps the short decimal text, so 2.675 rounds to 2.68;
        // building from the double itself would see 2.67499... and give 2.67.
        BigDecimal roundBigD = new BigDecimal(Double.toString(a));
        return roundBigD.setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 四舍五入（String类型）
    public static String round(String a, int b) {
        if (b < 0)
            b = 0;
        BigDecimal num = new BigDecimal(a);
        return num.setScale(b, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 求余（remainder）
     * 
     * @param a 被除数
     * @param b 除数
     * @param c 保留小数位数
     */
    public static String remainder(String a, String b, int c) {
        if (c < 0)
            c = 0;
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        // The remainder takes the dividend's sign, so remainder("-7", "3", 0) gives "-1".
        return num1.remainder(num2).setScale(c, BigDecimal.ROUND_HALF_UP).toString();
    }

    // 字符串转BigDecimal
    public static BigDecimal toBigDecimal(String s) {
        return new BigDecimal(s);
    }

    // 比较大小（a > b）
    public static boolean compare(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        // compareTo ignores scale, so "2.0" against "2" counts as equal and returns false.
        return bigA.compareTo(bigB) > 0;
    }
}
