/*
 * Builds Apache POI document parts for relation descriptors, choosing the part class from the
 * partType code fixed at construction. init() creates a new, empty part, and init(PackagePart)
 * creates one backed by an existing package part. Each method lists its own codes, and any
 * unlisted code falls to that method's default. So an instance built with 0 returns ThemesTable
 * from the part form but XWPFSettings from init(). Some part types appear in both lists under
 * different codes: for example, XSSFChart is 9 for new parts and 17 for read ones.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xssf.model.CalculationChain;
import org.apache.poi.xssf.model.ExternalLinksTable;
import org.apache.poi.xssf.model.MapInfo;
import org.apache.poi.xssf.model.SingleXmlCells;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.model.ThemesTable;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPivotCacheDefinition;
import org.apache.poi.xssf.usermodel.XSSFPivotCacheRecords;
import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFTable;
import org.apache.poi.xssf.usermodel.XSSFVMLDrawing;
import org.apache.poi.xwpf.usermodel.XWPFEndnotes;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFSettings;
import org.apache.xmlbeans.XmlException;

public final class RelationPartFactory implements POIXMLRelation.PackagePartConstructor, POIXMLRelation.NoArgConstructor {
    /* Selects which document part the constructors create. */
    public final int partType;

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public POIXMLDocumentPart init() {
        // Codes 1, 3, 5, 7, 9, 10, 11, 14, 16, 18, 20, 22, 24, 25 and 27 are listed here; every
        // other code, including every part-form code, yields XWPFSettings.
        switch (this.partType) {
            case 1:
                return new CalculationChain();
            case 3:
                return new ExternalLinksTable();
            case 5:
                return new XSSFPivotTable();
            case 7:
                return new XSSFPivotCacheDefinition();
            case 9:
                return new XSSFChart();
            case 10:
                return new XSSFPivotCacheRecords();
            case 11:
                return new StylesTable();
            case 14:
                return new XSSFDrawing();
            case 16:
                return new XSSFVMLDrawing();
            case 18:
                return new MapInfo();
            case 20:
                return new SingleXmlCells();
            case 22:
                return new XSSFTable();
            case 24:
                return new XWPFNumbering();
            case 25:
                return new XWPFEndnotes();
            case 27:
                return new XWPFPictureData();
            default:
                return new XWPFSettings();
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public POIXMLDocumentPart init(PackagePart part) throws IOException, XmlException {
        // The part constructors can throw IOException or XmlException when the part's content
        // cannot be read or parsed, and those propagate to the caller.
        switch (this.partType) {
            case 0:
                return new ThemesTable(part);
            case 2:
                return new CalculationChain(part);
            case 4:
                return new ExternalLinksTable(part);
            case 6:
                return new XSSFPivotTable(part);
            case 8:
                return new XSSFPivotCacheDefinition(part);
            case 12:
                return new XSSFPivotCacheRecords(part);
            case 13:
                return new StylesTable(part);
            case 15:
                return new XSSFDrawing(part);
            case 17:
                return new XSSFChart(part);
            case 19:
                return new MapInfo(part);
            case 21:
                return new SingleXmlCells(part);
            case 23:
                return new XSSFTable(part);
            case 26:
                return new XWPFEndnotes(part);
            // Any code not listed above reaches this branch, so 27, which gives an empty
            // XWPFPictureData in init(), also gives one read from the part here.
            default:
                return new XWPFPictureData(part);
        }
    }

    /**
     * The code is stored as given and is not checked against either list.
     */
    public RelationPartFactory(int i) {
        this.partType = i;
    }
}
