package hky.special.dermatology.prescribe.ui;

import android.icu.text.Transliterator;

/**
 * Hanyu pinyin of a Chinese character, written with the tone as a trailing digit (中 -> "zhong1"),
 * as the syndrome search builds its pinyin key from it.
 */
public class PinyinHelper {
    private static Transliterator toPinyin;

    public static String[] getUnformattedHanyuPinyinStringArray(char ch) {
        if (toPinyin == null) {
            toPinyin = Transliterator.getInstance("Han-Latin; Latin-NumericPinyin");
        }
        return new String[]{toPinyin.transliterate(String.valueOf(ch)).trim()};
    }
}
