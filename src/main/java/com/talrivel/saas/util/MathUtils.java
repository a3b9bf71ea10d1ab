package com.talrivel.saas.util;

import java.math.BigDecimal;

/**
 * @Description:  这个类是数学计算工具类
 */

public class MathUtils {

    /**
     * 加法运算
     *
     * @param n1 被加数
     * @param n2 加数
     * @return 运算结果。类型为double
     */
    public static double add(double n1, double n2) {
        // Going through String.valueOf uses the shortest decimal form of each double. So 0.1
        // becomes exactly 0.1 instead of its binary expansion, and add(0.1, 0.2) returns 0.3
        // rather than 0.30000000000000004. NaN or infinite input throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 加法运算
     *
     * @param n1    被加数
     * @param n2    加数
     * @param scale 保留的小数位数，必须大于等于零
     * @return 运算结果。类型为double
     */
    public static double add(double n1, double n2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        // HALF_UP rounds a trailing 5 away from zero: add(1.004, 0.001, 2) gives 1.01. The double
        // result drops trailing zeros, so add(1.0, 2.0, 2) is 3.0.
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 减法运算
     *
     * @param n1 被减数
     * @param n2 减数
     * @return 运算结果。类型为double
     */
    public static double subtract(double n1, double n2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        return b1.subtract(b2).doubleValue();
    }



    /**
     * 减法运算
     *
     * @param n1    被减数
     * @param n2    减数
     * @param scale 保留的小数位数，必须大于等于零
     * @return 运算结果。类型为String
     */
    public static String subtract(double n1, double n2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        // The String result keeps the scale: subtract(5, 2, 2) gives "3.00". A scale of 0 is
        // accepted.
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 乘法运算。
     *
     * @param n1 乘数
     * @param n2 乘数
     * @return 运算结果。类型为double
     */
    public static double multiply(double n1, double n2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 乘法运算
     *
     * @param n1    乘数
     * @param n2    乘数
     * @param scale 保留的小数位数，必须大于等于零
     * @return 运算结果。类型为String
     */
    public static String multiply(double n1, double n2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 除法运算
     *
     * @param n1    被除数
     * @param n2    除数
     * @param scale 保留的小数位数，必须大于等于零
     * @return 返回运算结果，类型为double
     */
    public static double divide(double n1, double n2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        // An n2 of 0 throws ArithmeticException. The quotient is rounded at scale: divide(1, 3, 2)
        // gives 0.33, and divide(10, 4, 0) gives 3.0.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 设置小数位数
     *
     * @param n1    值
     * @param scale 保留的小数位数
     * @return 运算结果 类型为String
     */
    public static String setScale(double n1, int scale) {
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        // A negative scale is accepted here and rounds left of the point: setScale(123, -1) gives
        // "1.2E+2".
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 取余
     *
     * @param n1    被取余数
     * @param n2    取余数
     * @param scale 保留的小数位数，必须大于等于零
     * @return 运算结果 类型为String
     */
    public static String remainder(double n1, double n2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        // The sign follows n1, as with %: remainder(-7, 3, 0) gives "-1". An n2 of 0 throws
        // ArithmeticException.
        return b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 判断n1是否大于n2
     *
     * @param n1 数字1
     * @param n2 数字2
     * @return n1大于n2，返回真，否则返回假
     */
    public static boolean compare(double n1, double n2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(n1));
        BigDecimal b2 = new BigDecimal(String.valueOf(n2));
        // True only when n1 is strictly larger. Equal values, such as 2.0 and 2, give false.
        return b1.compareTo(b2) > 0;
    }


}
