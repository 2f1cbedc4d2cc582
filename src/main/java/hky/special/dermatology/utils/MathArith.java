package hky.special.dermatology.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices and doses: doubles go through their decimal text, so
 * 0.1 + 0.2 gives 0.3.
 */
public class MathArith {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
