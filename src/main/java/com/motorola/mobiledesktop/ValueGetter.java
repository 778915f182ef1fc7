/*
 * Defers reading one property of a stored target until get is called, with the mode fixed at
 * construction choosing both the cast and the accessor. Modes 0 to 23 read Apache POI HWMF records
 * and pictures, and 24 and 25 read Android launcher activity data. Modes 26 to 28 handle a POI
 * IntList, a Lucene IndexWriter and a formula IntPtg, and every other mode reads an
 * InterfaceHdrRecord.
 */
package com.motorola.mobiledesktop;

import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.icons.IconProvider;

import java.util.function.Supplier;

import org.apache.lucene.index.IndexWriter;
import org.apache.poi.hssf.record.InterfaceHdrRecord;
import org.apache.poi.hwmf.record.HwmfMisc;
import org.apache.poi.hwmf.record.HwmfPalette;
import org.apache.poi.hwmf.record.HwmfText;
import org.apache.poi.hwmf.record.HwmfWindowing;
import org.apache.poi.hwmf.usermodel.HwmfPicture;
import org.apache.poi.ss.formula.ptg.IntPtg;
import org.apache.poi.util.IntList;

public final class ValueGetter implements Supplier {
    public final int switching_field;
    public final Object target;

    public ValueGetter(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The target is cast only inside get. A target that does not match the mode therefore
        // fails with ClassCastException at call time, not at construction.
        Object obj = this.target;
        switch (this.switching_field) {
            // Modes 0 to 4 cover the HWMF misc records, 5 and 6 the palette records, 7 the
            // picture, 8 to 11 the text records, and 12 to 23 the windowing records.
            case 0:
                return HwmfMisc.WmfSetLayout.a((HwmfMisc.WmfSetLayout) obj);
            case 1:
                return ((HwmfMisc.WmfSetMapMode) obj).getMapMode();
            case 2:
                return HwmfMisc.WmfSetMapperFlags.a((HwmfMisc.WmfSetMapperFlags) obj);
            case 3:
                return ((HwmfMisc.WmfSetRop2) obj).getDrawMode();
            case 4:
                return ((HwmfMisc.WmfSetStretchBltMode) obj).getStretchBltMode();
            case 5:
                return ((HwmfPalette.WmfResizePalette) obj).getNumberOfEntries();
            case 6:
                return ((HwmfPalette.WmfSelectPalette) obj).getPaletteIndex();
            case 7:
                return ((HwmfPicture) obj).getDefaultCharset();
            case 8:
                return ((HwmfText.WmfCreateFontIndirect) obj).getFont();
            case 9:
                return HwmfText.WmfExtTextOutOptions.a((HwmfText.WmfExtTextOutOptions) obj);
            case 10:
                return HwmfText.WmfSetTextCharExtra.a((HwmfText.WmfSetTextCharExtra) obj);
            case 11:
                return ((HwmfText.WmfSetTextColor) obj).getColorRef();
            case 12:
                return ((HwmfWindowing.WmfExcludeClipRect) obj).getBounds();
            case 13:
                return ((HwmfWindowing.WmfIntersectClipRect) obj).getBounds();
            case 14:
                return ((HwmfWindowing.WmfOffsetClipRgn) obj).getOffset();
            case 15:
                return ((HwmfWindowing.WmfOffsetViewportOrg) obj).getOffset();
            case 16:
                return ((HwmfWindowing.WmfOffsetWindowOrg) obj).getOffset();
            case 17:
                return ((HwmfWindowing.WmfScaleViewportExt) obj).getScale();
            case 18:
                return ((HwmfWindowing.WmfScaleWindowExt) obj).getScale();
            case 19:
                return ((HwmfWindowing.WmfSelectClipRegion) obj).getRegion();
            case 20:
                return ((HwmfWindowing.WmfSetViewportExt) obj).getExtents();
            case 21:
                return ((HwmfWindowing.WmfSetViewportOrg) obj).getOrigin();
            case 22:
                return ((HwmfWindowing.WmfSetWindowExt) obj).getSize();
            case 23:
                return ((HwmfWindowing.WmfSetWindowOrg) obj).getOrigin();
            case 24:
                return ((LauncherActivityInfo) obj).getComponentName();
            case 25:
                return IconProvider.f((ActivityInfo) obj);
            case 26:
                // Mode 26 hands back the list contents as an int array, which is itself an Object.
                return ((IntList) obj).toArray();
            case 27:
                return IndexWriter.Q((IndexWriter) obj);
            // IntPtg.getValue returns a primitive, which is boxed because get returns Object.
            case 28:
                return ((IntPtg) obj).getValue();
            // Any mode outside 0 to 28, including negative ones, treats the target as an
            // InterfaceHdrRecord.
            default:
                return InterfaceHdrRecord.a((InterfaceHdrRecord) obj);
        }
    }
}
