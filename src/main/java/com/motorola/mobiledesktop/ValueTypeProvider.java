/*
 * TypeProvider whose typeIndex selects one of seven conversions from a DecimalValue. Indexes 0 to
 * 2 yield a Short built from the boolean flag, the number, or the text parsed as a decimal.
 * Indexes 3 and up yield a String from the flag, the text, the formatted number, or the text
 * again. getCellType names the DecimalValue field each index reads, and getValueClass names the
 * result type.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import kotlin.text.StringsKt;

public final class ValueTypeProvider implements TypeProvider {
    /**
     * 0 to 5 have their own cases; 6 and any other value share the default branches, which read
     * and return the text.
     */
    public final int typeIndex;

    public ValueTypeProvider(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public final CellType2 getCellType() {
        switch (this.typeIndex) {
            case 0:
                return CellType2.BOOLEAN;
            case 1:
                return CellType2.NUMBER;
            case 2:
                return CellType2.STRING;
            case 3:
                return CellType2.BOOLEAN;
            case 4:
                return CellType2.ERROR;
            case 5:
                return CellType2.NUMBER;
            default:
                return CellType2.STRING;
        }
    }

    @Override
    public final Class getValueClass() {
        switch (this.typeIndex) {
            case 0:
                return Short.class;
            case 1:
                return Short.class;
            case 2:
                return Short.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            default:
                return String.class;
        }
    }

    @Override
    public final Object convert(DecimalValue decimalValue, FormatOptions formatOptions) {
        switch (this.typeIndex) {
            case 0:
                // true maps to 1 and false to 0; a null flag throws NullPointerException when
                // unboxed.
                return decimalValue.flag.booleanValue() ? (short) 1 : (short) 0;
            case 1:
                // BigDecimal.shortValue drops the fraction and keeps the low 16 bits; for example,
                // 1.9 gives 1 and 70000 gives 4464.
                return Short.valueOf(decimalValue.number.shortValue());
            case 2:
                // Text that is not a valid decimal makes the BigDecimal constructor throw
                // NumberFormatException; otherwise it narrows as in case 1.
                return Short.valueOf(new BigDecimal(decimalValue.text).shortValue());
            case 3:
                return decimalValue.flag.toString();
            case 4:
                return decimalValue.text;
            case 5:
                ShortNamePair shortNamePair = decimalValue.address;
                // Formatting is used only when the address has a non-null code and a non-blank
                // label; otherwise the number is written as a plain string.
                if (shortNamePair != null && shortNamePair.code != null && !StringsKt.isBlank(shortNamePair.label)) {
                    BigDecimal bigDecimal = decimalValue.number;
                    ShortNamePair shortNamePair2 = decimalValue.address;
                    // Without format options, null is passed for grouping, locale and rounding,
                    // and the formatter receives only the number, code and label.
                    return formatOptions == null ? NumberFormatter.formatNumber(bigDecimal, shortNamePair2.code, shortNamePair2.label, null, null, null) : NumberFormatter.formatNumber(bigDecimal, shortNamePair2.code, shortNamePair2.label, formatOptions.grouping, formatOptions.locale, formatOptions.roundingFlag);
                }
                return DesktopModeManager.numberToPlainString(decimalValue.number);
            default:
                return decimalValue.text;
        }
    }
}
