/*
 * Defers one of two reads of an Apache POI EMF polygon until get() is called. Kind 0 returns the
 * result of the static HemfDraw.EmfPolygon.b on the polygon, and any other kind returns its
 * bounds.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfDraw;

public final class EmfPolygonSupplier implements Supplier {
    public final int mKind;
    public final HemfDraw.EmfPolygon mPolygon;

    public EmfPolygonSupplier(HemfDraw.EmfPolygon polygon, int kind) {
        mKind = kind;
        mPolygon = polygon;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = mKind;
        HemfDraw.EmfPolygon polygon = mPolygon;
        switch (kind) {
            case 0:
                return HemfDraw.EmfPolygon.b(polygon);
            default:
                return polygon.getBounds();
        }
    }
}
