/*
 * One class that fills three Apache POI part-constructor roles, chosen by the integer type given
 * at construction. POI calls the init overload that fits the job: loading an existing part,
 * creating an empty one, or loading a part tied to a parent part. Each overload switches on the
 * same type but recognises its own codes. Any code an overload does not list falls to that
 * overload's default branch.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xwpf.usermodel.XWPFChart;
import org.apache.poi.xwpf.usermodel.XWPFComments;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFFootnotes;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFSettings;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTheme;
import org.apache.xmlbeans.XmlException;

public final class PoiPartFactory implements POIXMLRelation.PackagePartConstructor, POIXMLRelation.NoArgConstructor,
        POIXMLRelation.ParentPartConstructor {
    /**
     * Fixed after construction. The loading overload lists 0, 2, 8, 10 and 14. The no-argument
     * overload lists 1, 3, 5, 6, 9 and 11. The parent overload lists 4 and 7.
     */
    public final int type;

    public PoiPartFactory(int i) {
        this.type = i;
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public final POIXMLDocumentPart init(PackagePart packagePart) throws IOException, XmlException {
        switch (this.type) {
            case 0:
                return new XWPFSettings(packagePart);
            case 2:
                return new XWPFStyles(packagePart);
            case 8:
                return new XWPFTheme(packagePart);
            case 10:
                return new XWPFChart(packagePart);
            case 14:
                return new XWPFFootnotes(packagePart);
            default:
                // Any other code, including the codes the other overloads use, yields a numbering
                // part here.
                return new XWPFNumbering(packagePart);
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public final POIXMLDocumentPart init() {
        switch (this.type) {
            case 1:
                return new XWPFStyles();
            case 3:
                return new XWPFHeader();
            case 5:
                return new XWPFTheme();
            case 6:
                return new XWPFFooter();
            case 9:
                return new XWPFChart();
            case 11:
                return new XWPFComments();
            default:
                // Unlisted codes create an empty footnotes part.
                return new XWPFFootnotes();
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.ParentPartConstructor
    public final POIXMLDocumentPart init(POIXMLDocumentPart pOIXMLDocumentPart, PackagePart packagePart) throws IOException {
        switch (this.type) {
            case 4:
                return new XWPFHeader(pOIXMLDocumentPart, packagePart);
            case 7:
                return new XWPFFooter(pOIXMLDocumentPart, packagePart);
            default:
                // Unlisted codes load a comments part under the given parent.
                return new XWPFComments(pOIXMLDocumentPart, packagePart);
        }
    }
}
