/*
 * Serves as both a pivot-table reference configurator and a log4j message supplier, and target
 * must match whichever role is used. configureReference passes an AreaReference target and the
 * worksheet source to XSSFSheet.x. get() produces a name from the target.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.logging.log4j.util.Supplier;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.ZipPackage;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheetSource;

public final class ZipNameSupplier implements XSSFPivotTable.PivotTableReferenceConfigurator, Supplier {
    // Selects which value get() supplies.
    public final int kind;
    public final Object target;

    public ZipNameSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // org.apache.poi.xssf.usermodel.XSSFPivotTable.PivotTableReferenceConfigurator
    public void configureReference(CTWorksheetSource cTWorksheetSource) {
        XSSFSheet.x((AreaReference) this.target, cTWorksheetSource);
    }

    @Override // org.apache.logging.log4j.util.Supplier
    public Object get() {
        Object target = this.target;
        // Kind 1 expects a ZipArchiveEntry and returns its name. Any other kind expects a
        // PackagePartName and passes it to ZipPackage.e. A target of the wrong type fails with
        // ClassCastException.
        switch (this.kind) {
            case 1:
                return ((ZipArchiveEntry) target).getName();
            default:
                return ZipPackage.e((PackagePartName) target);
        }
    }
}
