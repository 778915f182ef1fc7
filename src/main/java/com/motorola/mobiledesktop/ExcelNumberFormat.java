/*
 * Formats numbers by picking one of three DecimalFormat patterns, chosen by magnitude and by
 * whether the value is whole. All three patterns use POI's Excel-style rounding mode. Parsing
 * always throws.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;

public final class ExcelNumberFormat extends Format {
    public static final MathContext MATH_CONTEXT = new MathContext(10, RoundingMode.HALF_UP);
    public final DecimalFormat scientificFormat;
    public final DecimalFormat integerFormat;
    public final DecimalFormat decimalFormat;

    public ExcelNumberFormat(Locale locale, boolean scientific) {
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(locale);
        if (scientific) {
            this.scientificFormat = new DecimalFormat("0.#####E0", decimalFormatSymbols);
        } else {
            // With scientific off, very large or tiny values get a plain integer pattern instead.
            this.scientificFormat = new DecimalFormat("#", decimalFormatSymbols);
        }
        DataFormatter.setExcelStyleRoundingMode(this.scientificFormat);
        this.integerFormat = new DecimalFormat("#", decimalFormatSymbols);
        DataFormatter.setExcelStyleRoundingMode(this.integerFormat);
        this.decimalFormat = new DecimalFormat("#.##########", decimalFormatSymbols);
        DataFormatter.setExcelStyleRoundingMode(this.decimalFormat);
    }

    @Override // java.text.Format
    public final StringBuffer format(Object object, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        if (object instanceof Number) {
            double d2 = ((Number) object).doubleValue();
            if (!Double.isInfinite(d2) && !Double.isNaN(d2)) {
                double d = Math.abs(d2);
                // Magnitudes of at least 1e11, or above zero but at most 1e-10, take the
                // scientific path; 0.0 does not.
                if (d >= (double) 100000000000L || d <= 1.0E-10 && d > 0.0) {
                    return this.scientificFormat.format(object, stringBuffer, fieldPosition);
                }
                // Fractional values below 1e10 in magnitude are rounded to ten significant digits,
                // half up; for example, 3.14159265358979 becomes 3.141592654.
                if (Math.floor(d2) != d2 && !(d >= 1.0E10)) {
                    double d3 = new BigDecimal(d2).round(MATH_CONTEXT).doubleValue();
                    return this.decimalFormat.format(d3, stringBuffer, fieldPosition);
                }
            }
        }
        // Reached by whole numbers, by fractional values from 1e10 up to 1e11, by NaN, by
        // infinities and by non-Number objects, which DecimalFormat rejects with
        // IllegalArgumentException.
        return this.integerFormat.format(object, stringBuffer, fieldPosition);
    }

    @Override // java.text.Format
    public final Object parseObject(String string, ParsePosition parsePosition) {
        throw new UnsupportedOperationException();
    }
}
