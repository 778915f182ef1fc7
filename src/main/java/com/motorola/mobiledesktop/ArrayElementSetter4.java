/*
 * Adapts the indexed array setters of many XMLBeans-generated Office Open XML element classes to
 * one BiConsumer shape, taking an Integer position and a child element. The int fixed at
 * construction decides which concrete class the held target is cast to and which repeated child
 * list is written, so the caller must pair selector and target type correctly. Each accept call
 * unboxes the position, casts target and value, and hands both to the generated setter, which
 * replaces an existing child rather than appending. Nothing is kept between calls beyond the two
 * final fields.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumVal;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAdjPoint2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeArtExtension;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTMR;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathArg;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBreak;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTNumFmt;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTOleObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPageField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCache;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTProtectedRange;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSelection;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

/**
 * One instance serves one target and one child list; accept returns nothing, so its effect is seen
 * only in the target's changed children.
 */
public final class ArrayElementSetter4 implements BiConsumer {
    /**
     * Chooses the branch in accept: 0 through 28 each name one setter, and every other value,
     * negatives included, reaches the sheet-views branch.
     */
    public final int selector;
    /**
     * Held as the common XMLBeans base type and cast on each call, so a target whose class does
     * not match the selector fails with ClassCastException only when accept runs, not at
     * construction.
     */
    public final XmlComplexContentImpl target;

    /**
     * Stores the pair without checking it; the target comes first and the selector second, the
     * reverse of the field order.
     */
    public ArrayElementSetter4(XmlComplexContentImpl xmlComplexContentImpl, int selector) {
        this.selector = selector;
        this.target = xmlComplexContentImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // In every branch the position is unboxed before the target is cast, so a null first
        // argument throws NullPointerException and a non-Integer one throws ClassCastException
        // before the target is touched.
        switch (this.selector) {
            case 0:
                // Selector 0, for example, casts the target to CTMImpl and the value to CTMR, then
                // writes the value at the unboxed position in the mr list; a value of another type
                // throws at its cast.
                int iIntValue = ((Integer) obj).intValue();
                ((CTMImpl) this.target).setMrArray(iIntValue, (CTMR) obj2);
                break;
            case 1:
                int iIntValue2 = ((Integer) obj).intValue();
                ((CTMRImpl) this.target).setEArray(iIntValue2, (CTOMathArg) obj2);
                break;
            case 2:
                // Selector 2 replaces one merged-cell entry; the position counts entries in this
                // target's merge-cell list, not rows or columns of the sheet.
                int iIntValue3 = ((Integer) obj).intValue();
                ((CTMergeCellsImpl) this.target).setMergeCellArray(iIntValue3, (CTMergeCell) obj2);
                break;
            case 3:
                // Selector 3 writes CTNumVal points through setPtArray, while selector 11 calls a
                // setPtArray of the same name on a Bezier path with CTAdjPoint2D, so the shared
                // method name does not mean the two can swap targets.
                int iIntValue4 = ((Integer) obj).intValue();
                ((CTNumDataImpl) this.target).setPtArray(iIntValue4, (CTNumVal) obj2);
                break;
            case 4:
                int iIntValue5 = ((Integer) obj).intValue();
                ((CTNumFmtsImpl) this.target).setNumFmtArray(iIntValue5, (CTNumFmt) obj2);
                break;
            case 5:
                int iIntValue6 = ((Integer) obj).intValue();
                ((CTNumImpl) this.target).setLvlOverrideArray(iIntValue6, (CTNumLvl) obj2);
                break;
            case 6:
                int iIntValue7 = ((Integer) obj).intValue();
                ((CTOMathParaImpl) this.target).setOMathArray(iIntValue7, (CTOMath) obj2);
                break;
            case 7:
                int iIntValue8 = ((Integer) obj).intValue();
                ((CTOfficeArtExtensionListImpl) this.target).setExtArray(iIntValue8, (CTOfficeArtExtension) obj2);
                break;
            case 8:
                int iIntValue9 = ((Integer) obj).intValue();
                ((CTOleObjectsImpl) this.target).setOleObjectArray(iIntValue9, (CTOleObject) obj2);
                break;
            case 9:
                int iIntValue10 = ((Integer) obj).intValue();
                ((CTPageBreakImpl) this.target).setBrkArray(iIntValue10, (CTBreak) obj2);
                break;
            case 10:
                int iIntValue11 = ((Integer) obj).intValue();
                ((CTPageFieldsImpl) this.target).setPageFieldArray(iIntValue11, (CTPageField) obj2);
                break;
            case 11:
                int iIntValue12 = ((Integer) obj).intValue();
                ((CTPath2DCubicBezierToImpl) this.target).setPtArray(iIntValue12, (CTAdjPoint2D) obj2);
                break;
            case 12:
                int iIntValue13 = ((Integer) obj).intValue();
                ((CTPath2DListImpl) this.target).setPathArray(iIntValue13, (CTPath2D) obj2);
                break;
            case 13:
                // Selectors 13 and 14 both write CTPieSer series; they differ only in whether the
                // target is the 3D or the flat pie chart class, and each needs its own target
                // type.
                int iIntValue14 = ((Integer) obj).intValue();
                ((CTPie3DChartImpl) this.target).setSerArray(iIntValue14, (CTPieSer) obj2);
                break;
            case 14:
                int iIntValue15 = ((Integer) obj).intValue();
                ((CTPieChartImpl) this.target).setSerArray(iIntValue15, (CTPieSer) obj2);
                break;
            case 15:
                // Selectors 15 and 20 both write CTDPt data points, here into a pie series and at
                // 20 into a radar series.
                int iIntValue16 = ((Integer) obj).intValue();
                ((CTPieSerImpl) this.target).setDPtArray(iIntValue16, (CTDPt) obj2);
                break;
            case 16:
                int iIntValue17 = ((Integer) obj).intValue();
                ((CTPivotCachesImpl) this.target).setPivotCacheArray(iIntValue17, (CTPivotCache) obj2);
                break;
            case 17:
                int iIntValue18 = ((Integer) obj).intValue();
                ((CTPivotFieldsImpl) this.target).setPivotFieldArray(iIntValue18, (CTPivotField) obj2);
                break;
            case 18:
                int iIntValue19 = ((Integer) obj).intValue();
                ((CTPropertiesImpl) this.target).setPropertyArray(iIntValue19, (CTProperty) obj2);
                break;
            case 19:
                int iIntValue20 = ((Integer) obj).intValue();
                ((CTProtectedRangesImpl) this.target).setProtectedRangeArray(iIntValue20, (CTProtectedRange) obj2);
                break;
            case 20:
                int iIntValue21 = ((Integer) obj).intValue();
                ((CTRadarSerImpl) this.target).setDPtArray(iIntValue21, (CTDPt) obj2);
                break;
            case 21:
                int iIntValue22 = ((Integer) obj).intValue();
                ((CTRowFieldsImpl) this.target).setFieldArray(iIntValue22, (CTField) obj2);
                break;
            case 22:
                // Selector 22 replaces one CTCell within a row, whereas selector 27 replaces a
                // whole CTRow within sheet data.
                int iIntValue23 = ((Integer) obj).intValue();
                ((CTRowImpl) this.target).setCArray(iIntValue23, (CTCell) obj2);
                break;
            case 23:
                // Selectors 23 and 24 take the same CTSdtListItem value but cast the target to the
                // combo-box class and the drop-down-list class respectively.
                int iIntValue24 = ((Integer) obj).intValue();
                ((CTSdtComboBoxImpl) this.target).setListItemArray(iIntValue24, (CTSdtListItem) obj2);
                break;
            case 24:
                int iIntValue25 = ((Integer) obj).intValue();
                ((CTSdtDropDownListImpl) this.target).setListItemArray(iIntValue25, (CTSdtListItem) obj2);
                break;
            case 25:
                int iIntValue26 = ((Integer) obj).intValue();
                ((CTSdtEndPrImpl) this.target).setRPrArray(iIntValue26, (CTRPr) obj2);
                break;
            case 26:
                int iIntValue27 = ((Integer) obj).intValue();
                ((CTSettingsImpl) this.target).setAttachedSchemaArray(iIntValue27, (CTString) obj2);
                break;
            case 27:
                int iIntValue28 = ((Integer) obj).intValue();
                ((CTSheetDataImpl) this.target).setRowArray(iIntValue28, (CTRow) obj2);
                break;
            case 28:
                // Selector 28 writes a CTSelection into a single sheet view, while the default
                // branch writes a CTSheetView into the list that holds such views.
                int iIntValue29 = ((Integer) obj).intValue();
                ((CTSheetViewImpl) this.target).setSelectionArray(iIntValue29, (CTSelection) obj2);
                break;
            // Reached for selector 29 and for every value outside 0 to 28, so an unmapped selector
            // is treated as a sheet-views target and throws ClassCastException when the target is
            // of any other class.
            default:
                int iIntValue30 = ((Integer) obj).intValue();
                ((CTSheetViewsImpl) this.target).setSheetViewArray(iIntValue30, (CTSheetView) obj2);
                break;
        }
    }
}
