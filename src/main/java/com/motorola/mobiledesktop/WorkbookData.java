/*
 * Carries the Apache POI pieces of a workbook (package, styles table and two style lookup maps) on
 * top of BaseFileRequest, with value equality and hashing over those fields plus the superclass's.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xssf.model.StylesTable;

public final class WorkbookData extends BaseFileRequest {
    public StylesTable stylesTable;
    public HashMap styleMap;
    public HashMap numFormatMap;
    public OPCPackage opcPackage;

    /**
     * Lets equals reject a superclass instance that is not a WorkbookData, keeping equality
     * symmetric.
     */
    @Override
    public final boolean canEqual(SheetConfig other) {
        return other instanceof WorkbookData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WorkbookData)) {
            return false;
        }
        WorkbookData other = (WorkbookData) o;
        // Superclass state is compared first; each field then counts as equal when both sides are
        // null or equals holds.
        return super.equals(o)
            && (opcPackage == null ? other.opcPackage == null : opcPackage.equals(other.opcPackage))
            && (stylesTable == null ? other.stylesTable == null : stylesTable.equals((Object) other.stylesTable))
            && (styleMap == null ? other.styleMap == null : styleMap.equals((Object) other.styleMap))
            && (numFormatMap == null ? other.numFormatMap == null : numFormatMap.equals((Object) other.numFormatMap));
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The superclass hash is multiplied by 59 and the package hash, or 43 when null, is folded
        // in through DebugLog.hashStep.
        int e = DebugLog.hashStep(result * 59, opcPackage == null ? 43 : opcPackage.hashCode(), 59, 43);
        StylesTable table = stylesTable;
        // Each further field repeats the same step: multiply the running value by 59 and add the
        // field's hash, or 43 when null, so a null styles table contributes 43 at that step.
        return (((e * 59) + (table == null ? 43 : table.hashCode())) * 59
            + (styleMap == null ? 43 : styleMap.hashCode())) * 59
            + (numFormatMap == null ? 43 : numFormatMap.hashCode());
    }

    public WorkbookData(StreamWrapper builder) {
        super(builder);
    }

}
