/*
 * Wraps one already formatted spreadsheet cell result as a java.text.Format, so it can be used
 * wherever a Format is expected; parsing is not supported.
 */
package com.motorola.mobiledesktop;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import org.apache.poi.ss.format.CellFormatResult;

public final class CellFormatAdapter extends Format {

    public final CellFormatResult result;

    public CellFormatAdapter(CellFormatResult result) {
        this.result = result;
    }

    @Override
    public final StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

        // The object and field position are ignored, so every call appends the same stored text
        // with leading and trailing whitespace removed.
        toAppendTo.append(result.text.trim());

        return toAppendTo;
    }

    @Override
    public final Object parseObject(String source, ParsePosition p) {
        return null;
    }

}
