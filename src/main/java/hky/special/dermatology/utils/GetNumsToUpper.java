package hky.special.dermatology.utils;

/**
 * Chinese numerals for the numbering of plans ("调理方案一", "调理方案二" ...).
 */
public class GetNumsToUpper {

    public static String getCnString(int number) {
        return NumberFormatUtil.formatInteger(number);
    }
}
