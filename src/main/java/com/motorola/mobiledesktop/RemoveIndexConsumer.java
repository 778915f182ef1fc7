/*
 * Removes one element, by index, from a repeating child list of an XMLBeans object for an Office
 * Open XML schema type. kind picks both the concrete class that target is cast to and the remove
 * method that is called, so an instance works only when target has the class its kind expects;
 * otherwise the cast throws ClassCastException. accept expects an Integer index: a null argument
 * fails on unboxing and any other type fails on the cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTCustSplitImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDLblsImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDashStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFontCollectionImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;

public final class RemoveIndexConsumer implements Consumer {
    /**
     * Selector for the target type: 0 to 28 each name one class, and every other value falls to
     * the font collection case.
     */
    public final int kind;
    /**
     * Held as the common XMLBeans base type and cast to the concrete class only inside accept.
     */
    public final XmlComplexContentImpl target;

    public RemoveIndexConsumer(XmlComplexContentImpl impl, int kind) {
        this.kind = kind;
        this.target = impl;
    }

    // removes the element at the given index from the list chosen by kind
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Cases 0, 2, 3, 4, 10 to 13, 15, 20 and 22 to 28 use spreadsheetml types, such as
            // sheet controls, custom views, data validations and defined names.
            case 0:
                ((CTControlsImpl) this.target).removeControl(((Integer) obj).intValue());
                return;
            // Cases 1, 8, 14 and 21 act on drawingml chart types: custom split pie points, data
            // labels, doughnut series and the chart extension list.
            case 1:
                ((CTCustSplitImpl) this.target).removeSecondPiePt(((Integer) obj).intValue());
                return;
            case 2:
                ((CTCustomPropertiesImpl) this.target).removeCustomPr(((Integer) obj).intValue());
                return;
            case 3:
                ((CTCustomSheetViewsImpl) this.target).removeCustomSheetView(((Integer) obj).intValue());
                return;
            case 4:
                ((CTCustomWorkbookViewsImpl) this.target).removeCustomWorkbookView(((Integer) obj).intValue());
                return;
            // Cases 5 and 18 use wordprocessingml types: custom XML attributes and endnotes.
            case 5:
                ((CTCustomXmlPrImpl) this.target).removeAttr(((Integer) obj).intValue());
                return;
            // Cases 6, 17 and 19 use presentationml types: customer data, embedded fonts and the
            // presentation extension list.
            case 6:
                ((CTCustomerDataListImpl) this.target).removeCustData(((Integer) obj).intValue());
                return;
            // Case 7 is the only office math type here.
            case 7:
                ((CTDImpl) this.target).removeE(((Integer) obj).intValue());
                return;
            case 8:
                ((CTDLblsImpl) this.target).removeDLbl(((Integer) obj).intValue());
                return;
            // Cases 9, 16 and the default use drawingml main types: dash stops, effect styles and
            // the font collection.
            case 9:
                ((CTDashStopListImpl) this.target).removeDs(((Integer) obj).intValue());
                return;
            case 10:
                ((CTDataBarImpl) this.target).removeCfvo(((Integer) obj).intValue());
                return;
            case 11:
                ((CTDataFieldsImpl) this.target).removeDataField(((Integer) obj).intValue());
                return;
            case 12:
                ((CTDataValidationsImpl) this.target).removeDataValidation(((Integer) obj).intValue());
                return;
            case 13:
                ((CTDefinedNamesImpl) this.target).removeDefinedName(((Integer) obj).intValue());
                return;
            case 14:
                ((CTDoughnutChartImpl) this.target).removeSer(((Integer) obj).intValue());
                return;
            case 15:
                ((CTDxfsImpl) this.target).removeDxf(((Integer) obj).intValue());
                return;
            case 16:
                ((CTEffectStyleListImpl) this.target).removeEffectStyle(((Integer) obj).intValue());
                return;
            case 17:
                ((CTEmbeddedFontListImpl) this.target).removeEmbeddedFont(((Integer) obj).intValue());
                return;
            case 18:
                ((CTEndnotesImpl) this.target).removeEndnote(((Integer) obj).intValue());
                return;
            // Cases 19, 20 and 21 call removeExt on three different extension list classes of the
            // same simple name, from presentationml, spreadsheetml and drawingml chart; the kind
            // must match the package of target, not just the element name.
            case 19:
                ((CTExtensionListImpl) this.target).removeExt(((Integer) obj).intValue());
                return;
            case 20:
                ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl) this.target).removeExt(((Integer) obj).intValue());
                return;
            case 21:
                ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTExtensionListImpl) this.target).removeExt(((Integer) obj).intValue());
                return;
            case 22:
                ((CTExternalDefinedNamesImpl) this.target).removeDefinedName(((Integer) obj).intValue());
                return;
            // Cases 22 to 27 cover the external link data, from defined names and references down
            // through sheet names, the sheet data set, sheet data rows and row cells.
            case 23:
                ((CTExternalReferencesImpl) this.target).removeExternalReference(((Integer) obj).intValue());
                return;
            case 24:
                ((CTExternalRowImpl) this.target).removeCell(((Integer) obj).intValue());
                return;
            case 25:
                ((CTExternalSheetDataImpl) this.target).removeRow(((Integer) obj).intValue());
                return;
            case 26:
                ((CTExternalSheetDataSetImpl) this.target).removeSheetData(((Integer) obj).intValue());
                return;
            case 27:
                ((CTExternalSheetNamesImpl) this.target).removeSheetName(((Integer) obj).intValue());
                return;
            case 28:
                ((CTFillsImpl) this.target).removeFill(((Integer) obj).intValue());
                return;
            // Reached for kind 29 and any value outside 0 to 28, all of which cast target to the
            // font collection type.
            default:
                ((CTFontCollectionImpl) this.target).removeFont(((Integer) obj).intValue());
                return;
        }
    }
}
