package com.motorola.mobiledesktop;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.compress.archivers.zip.UnparseableExtraFieldData;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.ZipPackage;
import org.apache.poi.xslf.usermodel.XSLFDiagram;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

/**
 * The kind selects both the test and the required argument type. Kinds 0 to 2 check whether bold,
 * line or mouse-over hyperlink is set on text character properties. Kind 5 accepts only
 * unparseable zip extra fields. Any kind above 6, or a negative one, expects a Path.
 */
public final class XmlObjectFilter implements Predicate {
    public final int kind;

    public XmlObjectFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((CTTextCharacterProperties) obj).isSetB();
            case 1:
                return ((CTTextCharacterProperties) obj).isSetLn();
            case 2:
                return ((CTTextCharacterProperties) obj).isSetHlinkMouseOver();
            case 3:
                return XSLFDiagram.b((CTRegularTextRun) obj);
            case 4:
                return XSLFSheet.x((POIXMLDocumentPart) obj);
            case 5:
                // A null field passes the cast and yields false.
                return UnparseableExtraFieldData.class.isInstance((ZipExtraField) obj);
            case 6:
                return ZipPackage.q((ZipArchiveEntry) obj);
            default:
                return ZipSplitReadOnlySeekableByteChannel.e((Path) obj);
        }
    }
}
