/*
 * Function from an Integer position to a pivot cache entry. Mode 0 reads the existing entry at
 * that position, and any other mode inserts a new entry there and returns it. A null argument
 * throws on unboxing.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;

public final class PivotCacheFunction implements Function {
    public final int mode;
    public final CTPivotCachesImpl pivotCaches;

    public PivotCacheFunction(CTPivotCachesImpl pivotCachesImpl, int i) {
        this.mode = i;
        this.pivotCaches = pivotCachesImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                return this.pivotCaches.getPivotCacheArray(((Integer) obj).intValue());
            default:
                return this.pivotCaches.insertNewPivotCache(((Integer) obj).intValue());
        }
    }
}
