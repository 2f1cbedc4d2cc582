package com.cydavio.mylibrary.commonutils;

import java.math.BigDecimal;

/**
 * 金额的精确运算：jia 加、jian 减、cheng 乘，参数与结果都是数字字符串；rounding、rounding1 保留两位小数（四舍五入）
 */
public class BigDecimalUtils {

    public static String jia(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String jian(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public static String cheng(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    public static String rounding(String a) {
        return new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** rounding for a number written from a double (e.g. 30.0/8 + "", which may be "1.0E-4"). */
    public static String rounding1(String a) {
        return rounding(a);
    }
}
