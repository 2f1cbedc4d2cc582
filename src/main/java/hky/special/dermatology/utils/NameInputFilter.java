package hky.special.dermatology.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name to a number of units, where a Chinese character counts two and any other one:
 * 16 units allow 8 Chinese characters or 16 letters. Input beyond the limit is cut off.
 */
public class NameInputFilter implements InputFilter {

    private final int maxLength;

    public NameInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
        int keep = start;
        while (keep < end && kept + length(source.subSequence(keep, keep + 1)) <= maxLength) {
            kept += length(source.subSequence(keep, keep + 1));
            keep++;
        }
        return keep == end ? null : source.subSequence(start, keep);
    }

    private static int length(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += c >= 0x4e00 && c <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }
}
