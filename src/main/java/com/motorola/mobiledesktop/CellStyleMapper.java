/*
 * Wraps two lookups as a Function, with method choosing the branch. When method is 0, apply passes
 * the source class, the stored index and the Integer argument to MethodUtils.i. Any other value
 * ignores the argument, reads the cell style at index from the WorkbookData's styles table, and
 * returns its format code paired with a label from FormatResolver.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

public final class CellStyleMapper implements Function {
    public final int method;
    public final Object source;
    public final int index;

    /**
     * The arguments do not follow field order: obj becomes source, i becomes index and i2 becomes
     * method.
     */
    public CellStyleMapper(Object obj, int i, int i2) {
        this.method = i2;
        this.source = obj;
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.method) {
            case 0: {
                int i = this.index;
                Integer integer = (Integer) obj;
                return MethodUtils.i((Class) this.source, i, integer);
            }
            default:
                // Resolve the data format of the cell style at the given index
                ShortNamePair shortNamePair = new ShortNamePair();
                WorkbookData workbookData = (WorkbookData) this.source;
                StylesTable stylesTable = workbookData.stylesTable;
                // The result is null when the workbook has no styles table or no style at index,
                // so callers must handle null.
                if (stylesTable == null) {
                    return null;
                }
                XSSFCellStyle styleAt = stylesTable.getStyleAt(this.index);
                if (styleAt == null) {
                    return null;
                }
                shortNamePair.code = styleAt.getDataFormat();
                shortNamePair.label = FormatResolver.resolve(shortNamePair.code, styleAt.getDataFormatString(), workbookData.options.config);
                return shortNamePair;
        }
    }
}
