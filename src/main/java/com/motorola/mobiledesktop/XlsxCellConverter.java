/*
 * Converts one spreadsheet cell value to a Java type, with kind choosing both the cell type read
 * and the type returned. BigDecimal, BigInteger, Boolean, Byte, Double, Float, Integer and Long
 * each have boolean, numeric and string sources. Date, LocalDate and LocalDateTime each have
 * numeric and string sources. getCellType and getJavaType describe the pair for a kind, and
 * getValue does the conversion, reading only the DecimalValue field that matches the cell type.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import org.apache.poi.ss.usermodel.DateUtil;

public final class XlsxCellConverter implements TypeProvider {
    /**
     * Kinds 0 to 28 are listed, and 29 or any other value falls to the string-to-Long default in
     * all three switches.
     */
    public final int kind;

    public XlsxCellConverter(int kind) {
        this.kind = kind;
    }

    /**
     * The three switches must stay aligned case by case: kind 12, for example, is NUMBER here,
     * Date in getJavaType and a serial number read in getValue.
     */
    @Override
    public final CellType2 getCellType() {
        switch (kind) {
            case 0:
                return CellType2.BOOLEAN;
            case 1:
                return CellType2.NUMBER;
            case 2:
                return CellType2.STRING;
            case 3:
                return CellType2.BOOLEAN;
            case 4:
                return CellType2.NUMBER;
            case 5:
                return CellType2.STRING;
            case 6:
                return CellType2.BOOLEAN;
            case 7:
                return CellType2.NUMBER;
            case 8:
                return CellType2.STRING;
            case 9:
                return CellType2.BOOLEAN;
            case 10:
                return CellType2.NUMBER;
            case 11:
                return CellType2.STRING;
            case 12:
                return CellType2.NUMBER;
            case 13:
                return CellType2.STRING;
            case 14:
                return CellType2.BOOLEAN;
            case 15:
                return CellType2.NUMBER;
            case 16:
                return CellType2.STRING;
            case 17:
                return CellType2.BOOLEAN;
            case 18:
                return CellType2.NUMBER;
            case 19:
                return CellType2.STRING;
            case 20:
                return CellType2.BOOLEAN;
            case 21:
                return CellType2.NUMBER;
            case 22:
                return CellType2.STRING;
            case 23:
                return CellType2.NUMBER;
            case 24:
                return CellType2.STRING;
            case 25:
                return CellType2.NUMBER;
            case 26:
                return CellType2.STRING;
            case 27:
                return CellType2.BOOLEAN;
            case 28:
                return CellType2.NUMBER;
            default:
                return CellType2.STRING;
        }
    }

    @Override
    public final Class getJavaType() {
        switch (kind) {
            case 0:
                return BigDecimal.class;
            case 1:
                return BigDecimal.class;
            case 2:
                return BigDecimal.class;
            case 3:
                return BigInteger.class;
            case 4:
                return BigInteger.class;
            case 5:
                return BigInteger.class;
            case 6:
                return Boolean.class;
            case 7:
                return Boolean.class;
            case 8:
                return Boolean.class;
            case 9:
                return Byte.class;
            case 10:
                return Byte.class;
            case 11:
                return Byte.class;
            case 12:
                return Date.class;
            case 13:
                return Date.class;
            case 14:
                return Double.class;
            case 15:
                return Double.class;
            case 16:
                return Double.class;
            case 17:
                return Float.class;
            case 18:
                return Float.class;
            case 19:
                return Float.class;
            case 20:
                return Integer.class;
            case 21:
                return Integer.class;
            case 22:
                return Integer.class;
            case 23:
                return LocalDate.class;
            case 24:
                return LocalDate.class;
            case 25:
                return LocalDateTime.class;
            case 26:
                return LocalDateTime.class;
            case 27:
                return Long.class;
            case 28:
                return Long.class;
            default:
                return Long.class;
        }
    }

    /**
     * Boolean sources unbox booleanValue and numeric sources call methods on numericValue, so a
     * null in the field a kind reads throws NullPointerException.
     */
    @Override
    public final Object getValue(DecimalValue cellValue, CellReadOptions specification) throws ParseException {
        String pattern = null;
        Object result = null;
        switch (kind) {
            case 0:
                // true gives 1 and false gives 0, and the same rule holds for every boolean source
                // below.
                return cellValue.booleanValue.booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
            case 1:
                return cellValue.numericValue;
            case 2: {
                String text = cellValue.stringValue;
                // Throws NumberFormatException for text that is not a decimal number, such as
                // "abc"; "12.50" gives 12.50 with its scale kept.
                return new BigDecimal(text);
            }
            case 3:
                return cellValue.booleanValue.booleanValue() ? BigInteger.ONE : BigInteger.ZERO;
            case 4:
                // Drops the fraction toward zero: 3.9 gives 3 and -3.9 gives -3.
                return cellValue.numericValue.toBigInteger();
            case 5: {
                String text = cellValue.stringValue;
                return new BigDecimal(text).toBigInteger();
            }
            case 6:
                return cellValue.booleanValue;
            case 7:
                // compareTo ignores scale, so 1, 1.0 and 1.00 give TRUE, while 0, 2 and 0.5 give
                // FALSE.
                return BigDecimal.ONE.compareTo(cellValue.numericValue) == 0 ? Boolean.TRUE : Boolean.FALSE;
            case 8:
                // TRUE only for "true" in any letter case; any other text, null included, gives
                // FALSE.
                return Boolean.valueOf(cellValue.stringValue);
            case 9:
                return cellValue.booleanValue.booleanValue() ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0);
            case 10:
                // Keeps the low 8 bits of the integer part: 3.7 gives 3, 300 gives 44 and 128
                // gives -128.
                return cellValue.numericValue.byteValue();
            case 11: {
                String text = cellValue.stringValue;
                return new BigDecimal(text).byteValue();
            }
            case 12:
                // The number is read as a serial date, using the 1904 date system when the options
                // ask for it.
                return DateUtil2.toJavaDate(cellValue.numericValue.doubleValue(), specification.use1904Windowing);
            case 13:
                return DateUtil2.parseDate(cellValue.stringValue, null);
            case 14:
                return cellValue.booleanValue.booleanValue() ? Double.valueOf(1.0) : Double.valueOf(0.0);
            case 15:
                // Large or long decimals may lose precision as a double.
                return cellValue.numericValue.doubleValue();
            case 16: {
                String text = cellValue.stringValue;
                return new BigDecimal(text).doubleValue();
            }
            case 17:
                return cellValue.booleanValue.booleanValue() ? Float.valueOf(1.0F) : Float.valueOf(0.0F);
            case 18:
                return cellValue.numericValue.floatValue();
            case 19: {
                String text = cellValue.stringValue;
                return new BigDecimal(text).floatValue();
            }
            case 20:
                return cellValue.booleanValue.booleanValue() ? Integer.valueOf(1) : Integer.valueOf(0);
            case 21:
                // Keeps the low 32 bits of the integer part, so 4294967301 gives 5.
                return cellValue.numericValue.intValue();
            case 22: {
                String text = cellValue.stringValue;
                return new BigDecimal(text).intValue();
            }
            case 23: {
                double doubleValue = cellValue.numericValue.doubleValue();
                boolean use1904Windowing = specification.use1904Windowing;
                // Reading the field makes sure DateUtil2 is initialized.
                ThreadLocal threadLocal = DateUtil2.threadLocal;
                // true asks POI to round to the nearest second. POI returns null for a number it
                // doesn't accept as a date, and that null is returned as is because result is
                // still null.
                LocalDateTime localDateTime = DateUtil.getLocalDateTime(doubleValue, use1904Windowing, true);
                return localDateTime != null ? localDateTime.toLocalDate() : result;
            }
            case 24: {
                String text = cellValue.stringValue;
                Locale locale = specification.locale;
                ThreadLocal threadLocal = DateUtil2.threadLocal;
                // When this check passes, the pattern is derived from the text itself by
                // DateUtil2.patternFor.
                if (TextChecks.isBlank(null)) {
                    pattern = DateUtil2.patternFor(text);
                    result = pattern;
                }
                // With a locale, text fields such as month names are matched in that locale,
                // otherwise in the default locale; text that doesn't match the pattern throws
                // DateTimeParseException.
                return locale == null ? LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern))
                        : LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern, locale));
            }
            case 25: {
                double doubleValue = cellValue.numericValue.doubleValue();
                boolean use1904Windowing = specification.use1904Windowing;
                ThreadLocal threadLocal = DateUtil2.threadLocal;
                // May return null, for the same reason as kind 23.
                return DateUtil.getLocalDateTime(doubleValue, use1904Windowing, true);
            }
            case 26: {
                String text = cellValue.stringValue;
                Locale locale = specification.locale;
                ThreadLocal threadLocal = DateUtil2.threadLocal;
                if (TextChecks.isBlank(null)) {
                    pattern = DateUtil2.patternFor(text);
                    result = pattern;
                }
                // LocalDateTime.parse needs time fields in the pattern, so a date-only pattern
                // throws DateTimeParseException.
                return locale == null ? LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern))
                        : LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern, locale));
            }
            case 27:
                return cellValue.booleanValue.booleanValue() ? Long.valueOf(1L) : Long.valueOf(0L);
            case 28:
                // Drops the fraction and keeps the low 64 bits of the integer part.
                return cellValue.numericValue.longValue();
            default: {
                String text = cellValue.stringValue;
                // The text is parsed as a decimal first, so "42.9" gives 42 and "1e3" gives 1000.
                return new BigDecimal(text).longValue();
            }
        }
    }
}
