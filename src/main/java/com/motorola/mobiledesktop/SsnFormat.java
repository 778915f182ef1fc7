/*
 * Formats a number as nine zero-padded digits split 3-2-4 with hyphens, and parses text back
 * through the same integer-only DecimalFormat.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

public final class SsnFormat extends Format {
    public static final DecimalFormat FORMATTER;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // obj must be a Number or the cast throws; e.g. 12345 pads to 000012345 and comes out as
        // 000-01-2345.
        String ssn = FORMATTER.format((Number) obj);
        StringBuffer add =
                new StringBuffer(12)
                        .append(ssn.substring(0, 3))
                        .append('-')
                        .append(ssn.substring(3, 5))
                        .append('-')
                        .append(ssn.substring(5, 9));
        toAppendTo.append(add);
        return toAppendTo;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return FORMATTER.parseObject(source, pos);
    }

    static {
        // The root locale keeps ASCII digits whatever the device locale is, and the pattern has no
        // grouping separators.
        DecimalFormatSymbols dfs =
                DecimalFormatSymbols.getInstance(Locale.ROOT);
        DecimalFormat decimalFormat = new DecimalFormat("000000000", dfs);
        decimalFormat.setParseIntegerOnly(true);
        FORMATTER = decimalFormat;
    }
}
