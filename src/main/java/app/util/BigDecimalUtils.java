/*
 * Does double arithmetic through BigDecimal values built from each number's shortest decimal
 * string. For example, 0.1 times 3 returns 0.3 rather than the binary product 0.30000000000000004.
 */
package app.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 大数
 */

public class BigDecimalUtils {

    /**
     * 大数相乘
     *
     * @param multiplier   乘数
     * @param multiplicand 被乘数
     * @return 乘积
     */
    public static double multiply2(double multiplier, double multiplicand) {

        BigDecimal t = new BigDecimal(Double.toString(multiplier));
        BigDecimal t2 = new BigDecimal(Double.toString(multiplicand));
        BigDecimal m = t.multiply(t2);

        return m.doubleValue();
    }


    /**
     * 大数相减，结果按给定的有效位数舍入
     */
    public static double subtract2(double minuend, double subtrahend, int accuracy ) {

        BigDecimal t = new BigDecimal(Double.toString(minuend));
        BigDecimal t2 = new BigDecimal(Double.toString(subtrahend));

        // accuracy counts significant digits, with HALF_UP rounding: 10.256 minus 0.1 at 3 gives
        // 10.2, and 0 means no rounding.
        MathContext mc = new MathContext(accuracy);

        BigDecimal m = t.subtract(t2, mc);

        return m.doubleValue();

    }

}
