/*
 * Formats a numeric value as text using a formatter cached per thread. Date formats turn the
 * number into a Java date before formatting; other formats format the number and then rewrite its
 * exponent.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import java.text.Format;
import java.util.Locale;

import org.apache.poi.ss.usermodel.ExcelStyleDateFormatter;

public abstract class NumberFormatter {
    public static final ThreadLocal<CachedDataFormatter> formatCache = new ThreadLocal<>();

    public static String formatNumber(final BigDecimal value, final Short standardFormatIndex, final String formatPattern, final Boolean trimTrailingZeroes, final Locale locale, final Boolean use1904windowing) {
        ThreadLocal<CachedDataFormatter> threadLocal = formatCache;
        CachedDataFormatter excelStyleDateFormatter = threadLocal.get();
        // Each thread's formatter is built from its first call's trimTrailingZeroes, locale and
        // use1904windowing, and later calls on that thread reuse it, so those three arguments are
        // ignored from then on.
        if (excelStyleDateFormatter == null) {
            excelStyleDateFormatter = new CachedDataFormatter(trimTrailingZeroes, locale, use1904windowing);
            threadLocal.set(excelStyleDateFormatter);
        }
        if (!DateUtil2.isDateFormat(standardFormatIndex, formatPattern)) {
            String formatted = excelStyleDateFormatter.getFormat(value.doubleValue(), standardFormatIndex, formatPattern).format(value);
            // Only the first match of exponentPattern is rewritten, to E+ followed by the
            // pattern's first group.
            return CachedDataFormatter.exponentPattern.matcher(formatted).replaceFirst("E+$1");
        }
        double doubleValue = value.doubleValue();
        Format format = excelStyleDateFormatter.getFormat(doubleValue, standardFormatIndex, formatPattern);
        // The date formatter also gets the raw serial number, alongside the Date passed to format
        // below.
        if (format instanceof ExcelStyleDateFormatter) {
            ((ExcelStyleDateFormatter) format).setDateToBeFormatted(doubleValue);
        }
        // The 1904 windowing comes from the cached formatter, not from this call's argument.
        return format.format(DateUtil2.toJavaDate(doubleValue, excelStyleDateFormatter.use1904Windowing.booleanValue()));
    }
}
