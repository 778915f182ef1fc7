/*
 * Predicate whose kind, fixed at construction, selects one of eight tests. The tests cover
 * DrawingML text properties and runs, POI document parts, zip extra fields, zip entries and file
 * paths. Each test casts the object to the type its kind expects, so a mismatched object throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.nio.file.Files;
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
import org.apache.poi.xslf.usermodel.XSLFTheme;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

public final class XmlObjectFilter implements Predicate {
    /**
     * Kinds 0 to 6 have their own cases; 7 and every other value, negatives included, use the
     * regular-file test.
     */
    public final int kind;

    public XmlObjectFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 only check that the property is present, not what value it holds.
                return ((CTTextCharacterProperties) obj).isSetB();
            case 1:
                return ((CTTextCharacterProperties) obj).isSetLn();
            case 2:
                return ((CTTextCharacterProperties) obj).isSetHlinkMouseOver();
            case 3: {
                // XSLFDiagram.hasTextContent's test: the run has non-blank text.
                String text = ((CTRegularTextRun) obj).getT();
                // For example, null and a string of only spaces give false, while " a " gives
                // true.
                return text != null && !text.trim().isEmpty();
            }
            case 4:
                // XSLFSheet.getTheme's test: the related part is the theme.
                return ((POIXMLDocumentPart) obj) instanceof XSLFTheme;
            case 5:
                // A null extra field gives false, because the cast lets null through and
                // isInstance(null) is false.
                return UnparseableExtraFieldData.class.isInstance((ZipExtraField) obj);
            case 6: {
                // ZipPackage.getPartsImpl's test: not an entry ZipPackage.ignoreEntry drops
                // (a "[trash]" entry or a directory).
                String name = ((ZipArchiveEntry) obj).getName();
                // For example, ppt/slides/ gives false as a directory, [trash]/0000.dat gives
                // false, and ppt/presentation.xml gives true.
                return !(name.startsWith("[trash]") || name.endsWith("/"));
            }
            default:
                // ZipSplitReadOnlySeekableByteChannel.buildFromLastSplitSegment's test: a regular file.
                return Files.isRegularFile((Path) obj);
        }
    }
}
