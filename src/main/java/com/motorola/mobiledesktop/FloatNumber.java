/*
 * Number value that holds a BigDecimal together with its plain-text form. The numeric accessors,
 * equality and hashing read the decimal, while toString prints the text.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;

public final class FloatNumber extends CosNumber {
    public BigDecimal decimal;
    public String text;

    /**
     * Only text that contains '.' and does not end in ".0" is trimmed, and trimming stops at ".0":
     * 1.500 is cut towards 1.5, 2.000 stops at 2.0, and 100 is left alone.
     */
    public static String trimTrailingZeros(String input) {
        if (input.indexOf(46) > -1 && !input.endsWith(".0")) {
            while (input.endsWith("0") && !input.endsWith(".0")) {
                input = LogUtil.chopEnd(1, 0, input);
            }
        }
        return input;
    }

    @Override
    public final float floatValue() {
        return this.decimal.floatValue();
    }

    @Override
    public final int intValue() {
        return this.decimal.intValue();
    }

    @Override
    public final long longValue() {
        return this.decimal.longValue();
    }

    public final void normalize() {
        boolean clamped;
        float value = this.decimal.floatValue();
        double dVal = this.decimal.doubleValue();
        // 3.4028234663852886E38 is Float.MAX_VALUE as a double, so a decimal too large for float
        // is clamped to ±Float.MAX_VALUE. For example, 1E39 ends with text
        // 340282346638528860000000000000000000000.
        if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
            if (Math.abs(dVal) > 3.4028234663852886E38d) {
                value = (value == Float.POSITIVE_INFINITY ? 1 : -1) * Float.MAX_VALUE;
                clamped = true;
            } else {
                clamped = false;
            }
        } else if (value != 0.0f) {
            clamped = false;
        } else if (dVal == 0.0d) {
            clamped = false;
        } else if (Math.abs(dVal) < 1.1754943508222875E-38d) {
            clamped = true;
        } else {
            clamped = false;
        }
        if (clamped) {
            this.decimal = BigDecimal.valueOf(value);
            this.text = trimTrailingZeros(this.decimal.toPlainString());
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Equality and hash use the float bit pattern, so decimals that differ only beyond float
        // precision compare equal.
        return (other instanceof FloatNumber) && Float.floatToIntBits(((FloatNumber) other).decimal.floatValue()) == Float.floatToIntBits(this.decimal.floatValue());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.floatToIntBits(this.decimal.floatValue());
    }

    @Override // java.lang.Object
    public final String toString() {
        return LogFormatter2.appendAll(new StringBuilder("COSFloat{"), this.text, "}");
    }

    public FloatNumber(float value) {
        // String.valueOf keeps the float's shortest decimal form, so 0.1f is stored as 0.1 rather
        // than its full binary expansion.
        this.decimal = new BigDecimal(String.valueOf(value));
        this.text = trimTrailingZeros(this.decimal.toPlainString());
    }

    public FloatNumber() {
    }
}
