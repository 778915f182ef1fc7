/*
 * Adapts many XMLBeans-generated list containers to one two-argument callback that replaces an
 * indexed child element. The containers come from spreadsheet, drawing, chart, presentation,
 * word-processing, math and VML schemas. The constructor fixes a container object and a numeric
 * selector. accept casts the container to the implementation class that selector picks and calls
 * its indexed array setter, using the first argument as the zero-based position and the second as
 * the new child. Nothing checks that the selector and the container's runtime class agree before
 * the cast.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.CTF;
import com.microsoft.schemas.vml.CTH;
import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLegendEntry;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTEffectStyleItem;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGeomGuide;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTMC;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTEmbeddedFontListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTExtension;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDxf;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalDefinedName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalReference;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetData;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFill;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFont;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIgnoredError;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTItem;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRgbColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLsdException;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;

public final class ArrayElementSetter3 implements BiConsumer {
    /**
     * Selects the container class and setter that accept uses; values 0 through 28 each have their
     * own case, and every other value, including negatives, falls to the math CTMCSImpl branch.
     */
    public final int id;
    /**
     * Container that receives the element; it is held as the common XMLBeans base class and
     * downcast on each call, so an instance whose class does not match id fails with
     * ClassCastException in accept.
     */
    public final XmlComplexContentImpl target;

    /**
     * Stores the pair without validation, so a mismatch between container and id surfaces only
     * when accept runs.
     */
    public ArrayElementSetter3(XmlComplexContentImpl xmlComplexContentImpl, int id) {
        this.id = id;
        this.target = xmlComplexContentImpl;
    }

    /**
     * The raw BiConsumer signature hides the real types: the first argument must be an Integer
     * index, and the second must be an element of the schema type the chosen case expects.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        // Unboxing throws NullPointerException for a null index and ClassCastException for any
        // value that is not an Integer.
        int intValue = (Integer) obj;
        switch (this.id) {
            // Every case follows one pattern; for example, id 0 with index 2 replaces the third
            // series of a doughnut chart with the given pie series.
            case 0:
                ((CTDoughnutChartImpl) this.target).setSerArray(intValue, (CTPieSer) obj2);
                return;
            case 1:
                ((CTDxfsImpl) this.target).setDxfArray(intValue, (CTDxf) obj2);
                return;
            case 2:
                ((CTEffectStyleListImpl) this.target).setEffectStyleArray(intValue, (CTEffectStyleItem) obj2);
                return;
            case 3:
                ((CTEmbeddedFontListImpl) this.target).setEmbeddedFontArray(intValue, (CTEmbeddedFontListEntry) obj2);
                return;
            // Endnotes here and footnotes in case 15 share the CTFtnEdn element type, so an
            // element of that type fits either setter's signature.
            case 4:
                ((CTEndnotesImpl) this.target).setEndnoteArray(intValue, (CTFtnEdn) obj2);
                return;
            // Cases 5 and 6 both call setExtArray but on extension lists from different schemas.
            // Case 5 uses the presentation classes imported by simple name, and case 6 spells out
            // the spreadsheet ones in full because both simple names cannot be imported together.
            case 5:
                ((CTExtensionListImpl) this.target).setExtArray(intValue, (CTExtension) obj2);
                return;
            case 6:
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl) this.target).setExtArray(intValue, (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExtension) obj2);
                return;
            case 7:
                ((CTExternalDefinedNamesImpl) this.target).setDefinedNameArray(intValue, (CTExternalDefinedName) obj2);
                return;
            case 8:
                ((CTExternalReferencesImpl) this.target).setExternalReferenceArray(intValue, (CTExternalReference) obj2);
                return;
            // Cases 9 through 11 cover nested levels of external workbook data: cells within a
            // row, rows within sheet data, and sheet data within the set.
            case 9:
                ((CTExternalRowImpl) this.target).setCellArray(intValue, (CTExternalCell) obj2);
                return;
            case 10:
                ((CTExternalSheetDataImpl) this.target).setRowArray(intValue, (CTExternalRow) obj2);
                return;
            case 11:
                ((CTExternalSheetDataSetImpl) this.target).setSheetDataArray(intValue, (CTExternalSheetData) obj2);
                return;
            case 12:
                ((CTExternalSheetNamesImpl) this.target).setSheetNameArray(intValue, (CTExternalSheetName) obj2);
                return;
            case 13:
                ((CTFillsImpl) this.target).setFillArray(intValue, (CTFill) obj2);
                return;
            case 14:
                ((CTFontsImpl) this.target).setFontArray(intValue, (CTFont) obj2);
                return;
            case 15:
                ((CTFootnotesImpl) this.target).setFootnoteArray(intValue, (CTFtnEdn) obj2);
                return;
            case 16:
                ((CTFormulasImpl) this.target).setFArray(intValue, (CTF) obj2);
                return;
            case 17:
                ((CTGeomGuideListImpl) this.target).setGdArray(intValue, (CTGeomGuide) obj2);
                return;
            case 18:
                ((CTGradientStopListImpl) this.target).setGsArray(intValue, (CTGradientStop) obj2);
                return;
            case 19:
                ((CTHandlesImpl) this.target).setHArray(intValue, (CTH) obj2);
                return;
            case 20:
                ((CTHyperlinksImpl) this.target).setHyperlinkArray(intValue, (CTHyperlink) obj2);
                return;
            // An icon set's children are conditional-format value objects, so this setter is
            // setCfvoArray rather than one named after the container.
            case 21:
                ((CTIconSetImpl) this.target).setCfvoArray(intValue, (CTCfvo) obj2);
                return;
            case 22:
                ((CTIgnoredErrorsImpl) this.target).setIgnoredErrorArray(intValue, (CTIgnoredError) obj2);
                return;
            case 23:
                ((CTIndexedColorsImpl) this.target).setRgbColorArray(intValue, (CTRgbColor) obj2);
                return;
            case 24:
                ((CTItemsImpl) this.target).setItemArray(intValue, (CTItem) obj2);
                return;
            case 25:
                ((CTLatentStylesImpl) this.target).setLsdExceptionArray(intValue, (CTLsdException) obj2);
                return;
            case 26:
                ((CTLegendImpl) this.target).setLegendEntryArray(intValue, (CTLegendEntry) obj2);
                return;
            case 27:
                ((CTLineSerImpl) this.target).setDPtArray(intValue, (CTDPt) obj2);
                return;
            case 28:
                ((CTLineStyleListImpl) this.target).setLnArray(intValue, (CTLineProperties) obj2);
                return;
            // Reached by id 29 and by any value outside 0 to 28, so a wrong id is not rejected
            // here; it shows up as a ClassCastException unless the target is a CTMCSImpl.
            default:
                ((CTMCSImpl) this.target).setMcArray(intValue, (CTMC) obj2);
                return;
        }
    }
}
