/*
 * Unit-checks the shared helpers of the app package on Robolectric, with no server. It covers
 * money arithmetic and two-decimal formatting, Chinese numerals for plan numbers, and whole-number
 * parsing. It also checks two InputFilters applied to a real EditText. field installs a single
 * filter, so each typing check sees only that filter.
 */
package hky.special.dermatology.main;

import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.text.InputFilter;

import hky.special.dermatology.utils.EditInputFilter;
import hky.special.dermatology.utils.GetNumsToUpper;
import hky.special.dermatology.utils.MathArith;
import hky.special.dermatology.utils.NameInputFilter;
import hky.special.dermatology.utils.NumberFormatUtil;
import hky.special.dermatology.utils.PrescriptiionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared rules of the app package: money sums, plan numbering and what may be typed. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    private static EditText field(InputFilter filter) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        // setFilters replaces any filters already on the field, so the filter under test is the
        // only one applied.
        et.setFilters(new InputFilter[]{filter});
        return et;
    }

    @Test
    public void pricesAddAndMultiplyExactly() {
        // Delta 0 demands exact results. Plain double arithmetic gives 0.30000000000000004 for 0.1
        // + 0.2 and 3.4499999999999997 for 1.15 × 3.
        assertEquals(0.3, MathArith.add(0.1, 0.2), 0);
        assertEquals(3.45, MathArith.mul(1.15, 3), 0);
        assertEquals("3.50", NumberFormatUtil.df(3.5));
    }

    @Test
    public void plansAreNumberedInChinese() {
        assertEquals("一", NumberFormatUtil.formatInteger(1));
        assertEquals("十", GetNumsToUpper.getCnString(10));
        // Twelve reads 十二 with no leading 一, and 105 keeps 零 for the empty tens place.
        assertEquals("十二", NumberFormatUtil.formatInteger(12));
        assertEquals("二十", NumberFormatUtil.formatInteger(20));
        assertEquals("一百零五", NumberFormatUtil.formatInteger(105));
    }

    @Test
    public void onlyWholeNumbersCountAsIntegers() {
        assertTrue(PrescriptiionUtils.isInteger("30"));
        assertFalse(PrescriptiionUtils.isInteger("3.5"));
        // An empty string is not counted as an integer.
        assertFalse(PrescriptiionUtils.isInteger(""));
    }

    @Test
    public void pricesTakeAtMostTwoDecimals() {
        EditText et = field(new EditInputFilter());
        et.setText("");
        et.append("12.5");
        // Text is appended one character at a time so the filter judges each one: "12.5" plus "0"
        // gives two decimals, so "9" is refused as a third decimal, and "a" is refused as not a
        // digit.
        et.append("0");
        et.append("9");
        assertEquals("12.50", et.getText().toString());
        et.append("a");
        assertEquals("12.50", et.getText().toString());
    }

    @Test
    public void namesStopAtSixteenUnitsWithChineseCountingTwo() {
        EditText et = field(new NameInputFilter(16));
        // Each Chinese character counts two units against the limit of 16, so ten characters keep
        // eight (16 units). The 19 Latin letters count one each and keep 16.
        et.setText("张三李四王五赵六钱七");
        assertEquals("张三李四王五赵六", et.getText().toString());
        EditText latin = field(new NameInputFilter(16));
        latin.setText(new SpannableStringBuilder("abcdefghijklmnopqrs"));
        assertEquals("abcdefghijklmnop", latin.getText().toString());
    }
}
