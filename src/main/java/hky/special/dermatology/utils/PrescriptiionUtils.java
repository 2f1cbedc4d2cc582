package hky.special.dermatology.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the doctor types into a prescription.
 */
public class PrescriptiionUtils {

    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    /** Whether the text is a whole number, e.g. "30"; "3.5" or "3a" are not. */
    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }
}
