/*
 * Removes one child element by index from an XMLBeans-backed Office Open XML or VML object. The
 * constructor's kind picks both the concrete type the target is cast to and the remove method that
 * is called. One class thus serves 30 different typed removals through the generic Consumer
 * interface.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Consumer;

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

public final class RemoveItemConsumer implements Consumer {
    /**
     * Must agree with the runtime type of target (kind 0 needs a CTFontsImpl, kind 1 a
     * CTFootnotesImpl and so on); a mismatch shows up only as a ClassCastException inside accept.
     */
    public final int kind;
    /**
     * Held as the common XMLBeans base type and cast on each call, so any complex content object
     * is accepted at construction.
     */
    public final XmlComplexContentImpl target;

    public RemoveItemConsumer(XmlComplexContentImpl impl, int i) {
        kind = i;
        target = impl;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        // The argument must be a non-null Integer: null fails on unboxing and any other type fails
        // on the cast. Each removal shifts later children of that name down by one, so removing
        // indexes 1 then 2 from five items removes the original second and fourth.
        int intValue = ((Integer) obj).intValue();
        switch (kind) {
            // Kinds 0, 3, 7, 8, 9, 10, 11, 18, 20, 24, 25 and 26 target SpreadsheetML types, such
            // as fonts, hyperlinks, merged cells and page fields.
            case 0: {
                ((CTFontsImpl) this.target).removeFont(intValue);
            }
            return;
            // Kinds 1, 12 and 21 target WordprocessingML types: footnotes, latent style exceptions
            // and CTNum level overrides.
            case 1: {
                ((CTFootnotesImpl) this.target).removeFootnote(intValue);
            }
            return;
            // Kinds 2 and 6 are the two VML types, removing formula and handle entries.
            case 2: {
                ((CTFormulasImpl) this.target).removeF(intValue);
            }
            return;
            case 3: {
                ((CTFunctionGroupsImpl) this.target).removeFunctionGroup(intValue);
            }
            return;
            // Kinds 4, 5, 14, 23, 27 and 28 are DrawingML main types: geometry guides, gradient
            // stops, line styles, extensions, cubic Bézier points and paths.
            case 4: {
                ((CTGeomGuideListImpl) this.target).removeGd(intValue);
            }
            return;
            case 5: {
                ((CTGradientStopListImpl) this.target).removeGs(intValue);
            }
            return;
            case 6: {
                ((CTHandlesImpl) this.target).removeH(intValue);
            }
            return;
            case 7: {
                ((CTHyperlinksImpl) this.target).removeHyperlink(intValue);
            }
            return;
            case 8: {
                ((CTIconSetImpl) this.target).removeCfvo(intValue);
            }
            return;
            case 9: {
                ((CTIgnoredErrorsImpl) this.target).removeIgnoredError(intValue);
            }
            return;
            case 10: {
                ((CTIndexedColorsImpl) this.target).removeRgbColor(intValue);
            }
            return;
            case 11: {
                ((CTItemsImpl) this.target).removeItem(intValue);
            }
            return;
            case 12: {
                ((CTLatentStylesImpl) this.target).removeLsdException(intValue);
            }
            return;
            // Kinds 13, 19 and the default branch are DrawingML chart types: legend entries,
            // numeric data points and 3D pie series.
            case 13: {
                ((CTLegendImpl) this.target).removeLegendEntry(intValue);
            }
            return;
            case 14: {
                ((CTLineStyleListImpl) this.target).removeLn(intValue);
            }
            return;
            // Kinds 15, 16, 17 and 22 are Office Math types: CTMCS, CTM, CTMR and CTOMathPara.
            case 15: {
                ((CTMCSImpl) this.target).removeMc(intValue);
            }
            return;
            case 16: {
                ((CTMImpl) this.target).removeMr(intValue);
            }
            return;
            case 17: {
                ((CTMRImpl) this.target).removeE(intValue);
            }
            return;
            case 18: {
                ((CTMergeCellsImpl) this.target).removeMergeCell(intValue);
            }
            return;
            // Here removePt removes a chart data point; kind 27 calls a method of the same name on
            // a Bézier segment, which is easy to confuse when adding kinds.
            case 19: {
                ((CTNumDataImpl) this.target).removePt(intValue);
            }
            return;
            case 20: {
                ((CTNumFmtsImpl) this.target).removeNumFmt(intValue);
            }
            return;
            case 21: {
                ((CTNumImpl) this.target).removeLvlOverride(intValue);
            }
            return;
            case 22: {
                ((CTOMathParaImpl) this.target).removeOMath(intValue);
            }
            return;
            case 23: {
                ((CTOfficeArtExtensionListImpl) this.target).removeExt(intValue);
            }
            return;
            case 24: {
                ((CTOleObjectsImpl) this.target).removeOleObject(intValue);
            }
            return;
            case 25: {
                ((CTPageBreakImpl) this.target).removeBrk(intValue);
            }
            return;
            case 26: {
                ((CTPageFieldsImpl) this.target).removePageField(intValue);
            }
            return;
            case 27: {
                ((CTPath2DCubicBezierToImpl) this.target).removePt(intValue);
            }
            return;
            case 28: {
                ((CTPath2DListImpl) this.target).removePath(intValue);
            }
            return;
            // Any kind outside 0 to 28, including a negative one, lands here, so an unknown kind
            // fails with ClassCastException unless the target really is a 3D pie chart.
            default: {
                ((CTPie3DChartImpl) this.target).removeSer(intValue);
            }
            return;
        }
    }
}
