/*
 * Supplier that reads one property of an Apache POI EMF, EMF+, WMF or HSSF record, chosen by kind
 * each time get is called. Kinds 0 to 28 each cast record to one record class and call one getter,
 * and any other kind treats it as HwmfMisc.WmfSetBkMode. Record and kind are fixed at construction
 * with no check that they match, so a mismatched pair fails only at get time, with
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfMisc;
import org.apache.poi.hemf.record.emf.HemfPalette;
import org.apache.poi.hemf.record.emf.HemfWindowing;
import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;
import org.apache.poi.hemf.record.emfplus.HemfPlusMisc;
import org.apache.poi.hemf.record.emfplus.HemfPlusObject;
import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;
import org.apache.poi.hemf.usermodel.HemfPicture;
import org.apache.poi.hssf.record.HideObjRecord;
import org.apache.poi.hwmf.record.HwmfColorRef;
import org.apache.poi.hwmf.record.HwmfDraw;
import org.apache.poi.hwmf.record.HwmfEscape;
import org.apache.poi.hwmf.record.HwmfFill;
import org.apache.poi.hwmf.record.HwmfMisc;
import org.apache.poi.hwmf.usermodel.HwmfEmbedded;

public final class RecordGetterSupplier implements Supplier {
    /**
     * Selects the getter, and so the class record must have; the mapping is listed in get.
     */
    public final int kind;
    public final Object record;

    public RecordGetterSupplier(Object obj, int i) {
        this.kind = i;
        this.record = obj;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 9 read EMF and EMF+ records and HemfPicture, 10 an HSSF record, 11 to 28 and
        // the default WMF records and HwmfEmbedded; a getter returning a primitive is boxed, since
        // get returns Object.
        switch (this.kind) {
            case 0:
                return ((HemfMisc.EmfSetBrushOrgEx) this.record).getOrigin();
            case 1:
                return ((HemfMisc.EmfSetMiterLimit) this.record).getMiterLimit();
            case 2:
                return ((HemfMisc.EmfSetWorldTransform) this.record).getXForm();
            case 3:
                return ((HemfPalette.EmfSetIcmMode) this.record).getIcmMode();
            case 4:
                return ((HemfPicture) this.record).getDefaultCharset();
            case 5:
                // The record has no getter for its solid colour; its own generic-property supplier
                // reads it.
                return ((HemfPlusBrush.EmfPlusSolidBrushData) this.record).getGenericProperties().get("solidColor").get();
            case 6:
                return ((HemfPlusMisc.EmfPlusFlagOnly) this.record).getFlags();
            case 7:
                return ((HemfPlusObject.EmfPlusObjectData) this.record).isContinuedRecord();
            case 8:
                // Like case 5, the record's own generic-property supplier ("rect") reads it.
                return ((HemfPlusRegion.EmfPlusRegionRect) this.record).getGenericProperties().get("rect").get();
            case 9:
                return ((HemfWindowing.EmfSelectClipPath) this.record).getRegionMode();
            case 10:
                return ((HideObjRecord) this.record).getHideObj();
            case 11:
                return ((HwmfColorRef) this.record).getColor();
            case 12:
                // Kinds 12 and 17 both return bounds, from ellipse and rectangle records.
                return ((HwmfDraw.WmfEllipse) this.record).getBounds();
            case 13:
                // Kinds 13 and 14 both return a point, from line-to and move-to records.
                return ((HwmfDraw.WmfLineTo) this.record).getPoint();
            case 14:
                return ((HwmfDraw.WmfMoveTo) this.record).getPoint();
            case 15:
                return ((HwmfDraw.WmfPolyPolygon) this.record).getPolyList();
            case 16:
                return ((HwmfDraw.WmfPolygon) this.record).getPoly();
            case 17:
                return ((HwmfDraw.WmfRectangle) this.record).getBounds();
            case 18:
                // Kinds 18 and 26 both return an object index, from select and delete records.
                return ((HwmfDraw.WmfSelectObject) this.record).getObjectIndex();
            case 19:
                return ((HwmfEscape.WmfEscapeUnknownData) this.record).getEscapeDataBytes();
            case 20:
                return ((HwmfFill.WmfExtFloodFill) this.record).getMode();
            case 21:
                // Kinds 21 and 22 both return a region index, from invert and paint records.
                return ((HwmfFill.WmfInvertRegion) this.record).getRegionIndex();
            case 22:
                return ((HwmfFill.WmfPaintRegion) this.record).getRegionIndex();
            case 23:
                return ((HwmfFill.WmfSetPolyfillMode) this.record).getPolyFillMode();
            case 24:
                return ((HwmfEmbedded) this.record).getRawData();
            case 25:
                return ((HwmfMisc.WmfCreatePatternBrush) this.record).getPattern();
            case 26:
                return ((HwmfMisc.WmfDeleteObject) this.record).getObjectIndex();
            case 27:
                return ((HwmfMisc.WmfRestoreDc) this.record).getNSavedDC();
            case 28:
                return ((HwmfMisc.WmfSetBkColor) this.record).getColorRef();
            default:
                // Also reached by negative kinds and by 29 and above, which all cast to
                // WmfSetBkMode.
                return ((HwmfMisc.WmfSetBkMode) this.record).getBkMode();
        }
    }
}
