package hky.special.dermatology.utils;

import java.text.DecimalFormat;

/**
 * Number texts: money with two decimals, and whole numbers in Chinese numerals.
 */
public class NumberFormatUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** Money with two decimals, e.g. 3.5 gives "3.50". */
    public static String df(double number) {
        return new DecimalFormat("0.00").format(number);
    }

    /** A whole number from 0 to 9999 in Chinese numerals, e.g. 12 gives "十二", 105 gives "一百零五". */
    public static String formatInteger(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String text = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            sb.append(DIGITS[digit]).append(UNITS[unit]);
        }
        String result = sb.toString();
        // 10 to 19 are read "十", "十一", not "一十一".
        return number >= 10 && number < 20 ? result.substring(1) : result;
    }
}
