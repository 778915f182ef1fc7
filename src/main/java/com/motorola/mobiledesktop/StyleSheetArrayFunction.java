/*
 * Maps an Integer position to a style sheet of the wrapped element. Index 0 reads the existing
 * sheet at that position; any other value inserts a new sheet there and returns it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;

import java.util.function.Function;

public final class StyleSheetArrayFunction implements Function {
    /**
     * A mode flag fixed at construction; the position itself comes from apply's argument.
     */
    public final int index;
    public final StyleSheetsTypeImpl element;

    public StyleSheetArrayFunction(StyleSheetsTypeImpl sheets, int i) {
        index = i;
        element = sheets;
    }

    @Override
    public final Object apply(Object id) {
        if (index == 0) {
            int i = ((Integer) id).intValue();
            var sheets = element;
            return sheets.getStyleSheetArray(i);
        } else {
            int i = ((Integer) id).intValue();
            var sheets = element;
            return sheets.insertNewStyleSheet(i);
        }
    }
}
