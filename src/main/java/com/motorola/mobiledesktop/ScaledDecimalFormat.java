/*
 * Number format that scales the value down by 1000 for each trailing comma in its pattern before
 * applying a DecimalFormat. The constructor strips those commas for the DecimalFormat, sets
 * HALF_UP rounding and computes the divisor. format divides BigDecimal or Double values by that
 * divisor and then delegates, while parseObject always throws.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScaledDecimalFormat extends Format {
    public static final BigDecimal thousand = new BigDecimal(1000);
    public static final Pattern trailingCommas = Pattern.compile("(,+)$");
    public final DecimalFormat decimalFormat;
    public final BigDecimal divisor;

    public ScaledDecimalFormat(String scalePattern, DecimalFormatSymbols decimalFormatSymbols) {
        // The DecimalFormat never sees the trailing commas; for example, "#,##0,," becomes
        // "#,##0".
        this.decimalFormat = new DecimalFormat(scalePattern.replaceAll(",+$", ""), decimalFormatSymbols);
        RoundingMode roundingMode = RoundingMode.HALF_UP;
        this.decimalFormat.setRoundingMode(roundingMode);
        Matcher matcher = trailingCommas.matcher(scalePattern);
        // With no trailing commas, divisor stays null, and format passes any value the
        // DecimalFormat accepts through unscaled.
        this.divisor = matcher.find() ? parseDivisor(matcher.group(1)) : null;
    }

    // Each trailing comma scales the value down by a thousand.
    private BigDecimal parseDivisor(String trailingThousandSeparators) {
        // Example: a suffix of two commas multiplies 1 by 1000 twice, giving 1000000.
        BigDecimal bigDecimal = BigDecimal.ONE;
        for (int i = 0; i < trailingThousandSeparators.length(); i++) {
            bigDecimal = bigDecimal.multiply(thousand);
        }
        return bigDecimal;
    }

    @Override // java.text.Format
    public StringBuffer format(Object value, StringBuffer prefixBuffer, FieldPosition fieldPosition) {
        if (this.divisor != null) {
            if (value instanceof BigDecimal) {
                // The quotient keeps the dividend's scale and rounds HALF_UP: 1234567 (scale 0)
                // over 1000 gives 1235, which then goes to the DecimalFormat.
                value = ((BigDecimal) value).divide(this.divisor, RoundingMode.HALF_UP);
            } else {
                // When scaling is active, only BigDecimal and Double are accepted; Integer, Long,
                // Float and other types throw UnsupportedOperationException.
                if (!(value instanceof Double)) {
                    throw new UnsupportedOperationException();
                }
                // Double division happens in binary floating point without rounding here; rounding
                // happens only in the DecimalFormat.
                value = ((Double) value).doubleValue() / this.divisor.doubleValue();
            }
        }
        return this.decimalFormat.format(value, prefixBuffer, fieldPosition);
    }

    @Override // java.text.Format
    public Object parseObject(String source, ParsePosition pos) {
        throw new UnsupportedOperationException();
    }
}
