/*
 * Creates a new, empty Apache POI HWMF record of the type picked by the kind fixed at
 * construction, each time get is called, so callers never share one instance. The result is typed
 * as Object, so callers cast it to the record class they expect.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfDraw;
import org.apache.poi.hwmf.record.HwmfFill;
import org.apache.poi.hwmf.record.HwmfMisc;
import org.apache.poi.hwmf.record.HwmfPalette;
import org.apache.poi.hwmf.record.HwmfWindowing;

public final class WmfRecordFactory implements Supplier {
    /**
     * 0 to 28 pick the explicit cases; any other value yields WmfSetPolyfillMode.
     */
    public final int kind;

    public WmfRecordFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        // Kinds are not grouped by record family. Fill, draw, palette, misc and windowing classes
        // are interleaved, so the mapping from kind to class must be read case by case.
        switch (this.kind) {
            case 0:
                return new HwmfFill.WmfBitBlt();
            case 1:
                return new HwmfFill.WmfPatBlt();
            case 2:
                return new HwmfDraw.WmfPie();
            case 3:
                return new HwmfDraw.WmfPolygon();
            case 4:
                return new HwmfDraw.WmfPolyline();
            case 5:
                return new HwmfDraw.WmfPolyPolygon();
            case 6:
                return new HwmfPalette.WmfRealizePalette();
            case 7:
                return new HwmfDraw.WmfRectangle();
            case 8:
                return new HwmfFill.WmfDibBitBlt();
            case 9:
                return new HwmfPalette.WmfResizePalette();
            case 10:
                return new HwmfMisc.WmfRestoreDc();
            case 11:
                return new HwmfDraw.WmfRoundRect();
            case 12:
                return new HwmfDraw.WmfChord();
            case 13:
                return new HwmfMisc.WmfSaveDc();
            case 14:
                return new HwmfWindowing.WmfScaleViewportExt();
            case 15:
                return new HwmfWindowing.WmfScaleWindowExt();
            case 16:
                return new HwmfWindowing.WmfSelectClipRegion();
            case 17:
                return new HwmfDraw.WmfSelectObject();
            case 18:
                return new HwmfPalette.WmfSelectPalette();
            case 19:
                return new HwmfMisc.WmfDibCreatePatternBrush();
            case 20:
                return new HwmfMisc.WmfSetBkColor();
            case 21:
                return new HwmfMisc.WmfSetBkMode();
            case 22:
                return new HwmfFill.WmfSetDibToDev();
            case 23:
                return new HwmfMisc.WmfSetLayout();
            case 24:
                return new HwmfMisc.WmfCreateBrushIndirect();
            case 25:
                return new HwmfMisc.WmfSetMapMode();
            case 26:
                return new HwmfMisc.WmfSetMapperFlags();
            case 27:
                return new HwmfPalette.WmfSetPaletteEntries();
            case 28:
                return new HwmfDraw.WmfSetPixel();
            // Reached for any kind outside 0 to 28, including negative values, so a wrong kind
            // still returns a record, only of this type.
            default:
                return new HwmfFill.WmfSetPolyfillMode();
        }
    }
}
