/*
 * Adapts HemfPlusDraw.readRectS to a raw BiFunction by casting the stream and rectangle arguments
 * and returning the call's result.
 */
package com.motorola.mobiledesktop;

import java.awt.geom.Rectangle2D;
import java.util.function.BiFunction;

import org.apache.poi.hemf.record.emfplus.HemfPlusDraw;
import org.apache.poi.util.LittleEndianInputStream;

public final class RectReader implements BiFunction {
    @Override
    public final Object apply(Object obj, Object obj2) {
        return HemfPlusDraw.readRectS((LittleEndianInputStream) obj, (Rectangle2D) obj2);
    }
}
