/*
 * Supplies a newly constructed, empty EMF+ record object whose class is picked by the kind given
 * at construction. One factory can therefore be passed around as a Supplier for a single record
 * type. Each get() builds a new object, so records filled in by callers are never shared between
 * calls.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusDraw;
import org.apache.poi.hemf.record.emfplus.HemfPlusFont;
import org.apache.poi.hemf.record.emfplus.HemfPlusHeader;
import org.apache.poi.hemf.record.emfplus.HemfPlusImage;
import org.apache.poi.hemf.record.emfplus.HemfPlusMisc;
import org.apache.poi.hemf.record.emfplus.HemfPlusObject;
import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;
import org.apache.poi.hemf.record.emfplus.UnimplementedHemfPlusRecord;

public final class EmfPlusRecordFactory implements Supplier {

    /**
     * Selects the record class: 0 to 28 map to specific classes, and every other value, negatives
     * included, yields an EOF record.
     */
    public final int kind;

    public EmfPlusRecordFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Case numbers are the only link between a kind and its class, and draw, misc and object
        // records are interleaved across them. Renumbering a case changes what every existing
        // factory with that kind builds.
        switch (this.kind) {
            case 0:
                return new HemfPlusRegion.EmfPlusRegion();
            case 1:
                return new HemfPlusImage.EmfPlusImage();
            case 2:
                return new HemfPlusFont.EmfPlusFont();
            case 3:
                return new HemfPlusImage.EmfPlusImageAttributes();
            case 4:
                // Kinds 4 and 26 build top-level classes, and every other kind builds a nested
                // record type.
                return new HemfPlusHeader();
            case 5:
                return new HemfPlusMisc.EmfPlusSetAntiAliasMode();
            case 6:
                return new HemfPlusMisc.EmfPlusSetTextRenderingHint();
            case 7:
                return new HemfPlusMisc.EmfPlusSetInterpolationMode();
            case 8:
                return new HemfPlusMisc.EmfPlusSetPixelOffsetMode();
            case 9:
                return new HemfPlusMisc.EmfPlusSetCompositingMode();
            case 10:
                return new HemfPlusMisc.EmfPlusSetCompositingQuality();
            case 11:
                return new HemfPlusMisc.EmfPlusSave();
            case 12:
                return new HemfPlusMisc.EmfPlusRestore();
            case 13:
                return new HemfPlusMisc.EmfPlusGetDC();
            case 14:
                return new HemfPlusMisc.EmfPlusSetWorldTransform();
            case 15:
                return new HemfPlusDraw.EmfPlusDrawRects();
            case 16:
                return new HemfPlusMisc.EmfPlusResetWorldTransform();
            case 17:
                return new HemfPlusMisc.EmfPlusMultiplyWorldTransform();
            case 18:
                return new HemfPlusMisc.EmfPlusSetPageTransform();
            case 19:
                return new HemfPlusMisc.EmfPlusResetClip();
            case 20:
                return new HemfPlusMisc.EmfPlusSetClipRect();
            case 21:
                return new HemfPlusMisc.EmfPlusSetClipRegion();
            case 22:
                return new HemfPlusMisc.EmfPlusSetClipPath();
            case 23:
                return new HemfPlusDraw.EmfPlusDrawDriverString();
            case 24:
                return new HemfPlusObject.EmfPlusObject();
            case 25:
                return new HemfPlusDraw.EmfPlusFillRects();
            case 26:
                return new UnimplementedHemfPlusRecord();
            case 27:
                return new HemfPlusDraw.EmfPlusFillRegion();
            case 28:
                return new HemfPlusDraw.EmfPlusFillPath();
            // An unexpected kind quietly produces an EOF record rather than an error.
            default:
                return new HemfPlusMisc.EmfPlusEOF();
        }
    }
}
