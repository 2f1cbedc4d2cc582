package com.example.module_case_history.utils;

/**
 * Chinese numerals for counting: a digit in a place (1 units, 2 tens, ...) and the word of that
 * place. 23 is getChinese(2, 2) + getUnitChinese(2) + getChinese(3, 1) = "二十三"; a 1 in the tens
 * place is not written, so 13 is "十三".
 */
public class NumUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "", "十", "百", "千"};

    public static String getChinese(int digit, int place) {
        return place == 2 && digit == 1 ? "" : DIGITS[digit];
    }

    public static String getUnitChinese(int place) {
        return UNITS[place];
    }
}
