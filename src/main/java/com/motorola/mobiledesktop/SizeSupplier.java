/*
 * Each get call asks the wrapped bean for the current length of one of its repeated child arrays.
 * The number reflects the bean at that call, not at construction, and later calls see added or
 * removed elements. Thirty branches cover spreadsheet, word-processing, drawing, chart, math and
 * VML beans. The int kind decides both the bean class to cast to and the sizeOf method called, so
 * callers must pair each kind with a bean of the matching class.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;

// Supplies the element count of the wrapped XML bean's array, chosen by kind.
public final class SizeSupplier implements Supplier {
    /**
     * Values 0 to 28 each have their own case. Every other value, including negatives, falls to
     * the default branch and counts the series of a 3-D pie chart.
     */
    public final int kind;
    /**
     * The constructor does not check that impl matches kind. A mismatch surfaces only when get
     * runs, as a ClassCastException from that case's cast.
     */
    public final XmlComplexContentImpl impl;

    public SizeSupplier(XmlComplexContentImpl xmlComplexContentImpl, int i) {
        this.kind = i;
        this.impl = xmlComplexContentImpl;
    }

    /**
     * Nothing is cached: a second get on an unchanged bean repeats the sizeOf call and returns an
     * equal count.
     */
    @Override
    public final Object get() {
        // As an example, a fonts bean holding three font entries built with kind 0 returns Integer
        // 3. The same bean built with kind 1 fails the cast to CTFootnotesImpl.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((CTFontsImpl) this.impl).sizeOfFontArray());
            case 1:
                return Integer.valueOf(((CTFootnotesImpl) this.impl).sizeOfFootnoteArray());
            case 2:
                return Integer.valueOf(((CTFormulasImpl) this.impl).sizeOfFArray());
            case 3:
                return Integer.valueOf(((CTFunctionGroupsImpl) this.impl).sizeOfFunctionGroupArray());
            case 4:
                return Integer.valueOf(((CTGeomGuideListImpl) this.impl).sizeOfGdArray());
            case 5:
                return Integer.valueOf(((CTGradientStopListImpl) this.impl).sizeOfGsArray());
            case 6:
                return Integer.valueOf(((CTHandlesImpl) this.impl).sizeOfHArray());
            case 7:
                return Integer.valueOf(((CTHyperlinksImpl) this.impl).sizeOfHyperlinkArray());
            case 8:
                return Integer.valueOf(((CTIconSetImpl) this.impl).sizeOfCfvoArray());
            case 9:
                return Integer.valueOf(((CTIgnoredErrorsImpl) this.impl).sizeOfIgnoredErrorArray());
            case 10:
                return Integer.valueOf(((CTIndexedColorsImpl) this.impl).sizeOfRgbColorArray());
            case 11:
                return Integer.valueOf(((CTItemsImpl) this.impl).sizeOfItemArray());
            case 12:
                return Integer.valueOf(((CTLatentStylesImpl) this.impl).sizeOfLsdExceptionArray());
            case 13:
                return Integer.valueOf(((CTLegendImpl) this.impl).sizeOfLegendEntryArray());
            case 14:
                return Integer.valueOf(((CTLineStyleListImpl) this.impl).sizeOfLnArray());
            case 15:
                return Integer.valueOf(((CTMCSImpl) this.impl).sizeOfMcArray());
            case 16:
                return Integer.valueOf(((CTMImpl) this.impl).sizeOfMrArray());
            case 17:
                return Integer.valueOf(((CTMRImpl) this.impl).sizeOfEArray());
            case 18:
                return Integer.valueOf(((CTMergeCellsImpl) this.impl).sizeOfMergeCellArray());
            // Kinds 19 and 27 both count pt elements, but on different bean classes, so the two
            // kinds cannot be swapped.
            case 19:
                return Integer.valueOf(((CTNumDataImpl) this.impl).sizeOfPtArray());
            case 20:
                return Integer.valueOf(((CTNumFmtsImpl) this.impl).sizeOfNumFmtArray());
            case 21:
                return Integer.valueOf(((CTNumImpl) this.impl).sizeOfLvlOverrideArray());
            case 22:
                return Integer.valueOf(((CTOMathParaImpl) this.impl).sizeOfOMathArray());
            case 23:
                return Integer.valueOf(((CTOfficeArtExtensionListImpl) this.impl).sizeOfExtArray());
            case 24:
                return Integer.valueOf(((CTOleObjectsImpl) this.impl).sizeOfOleObjectArray());
            case 25:
                return Integer.valueOf(((CTPageBreakImpl) this.impl).sizeOfBrkArray());
            case 26:
                return Integer.valueOf(((CTPageFieldsImpl) this.impl).sizeOfPageFieldArray());
            case 27:
                return Integer.valueOf(((CTPath2DCubicBezierToImpl) this.impl).sizeOfPtArray());
            case 28:
                return Integer.valueOf(((CTPath2DListImpl) this.impl).sizeOfPathArray());
            // The default branch also serves as kind 29, the series count of a CTPie3DChartImpl.
            default:
                return Integer.valueOf(((CTPie3DChartImpl) this.impl).sizeOfSerArray());
        }
    }
}
