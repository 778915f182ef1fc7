/*
 * Wraps a static helper as a BiConsumer over two java.awt.geom.Area values; arguments of any other
 * type fail the casts with ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.awt.geom.Area;
import java.util.function.BiConsumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;

public final class AreaCombiner implements BiConsumer {
    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        HemfPlusRegion.EmfPlusRegionNodeDataType.b((Area) obj, (Area) obj2);
    }
}
