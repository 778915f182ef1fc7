package com.motorola.mobiledesktop;

import java.awt.geom.Rectangle2D;
import java.util.function.BiFunction;

import org.apache.poi.hemf.record.emfplus.HemfPlusDraw;
import org.apache.poi.util.LittleEndianInputStream;

/**
 * Adapts HemfPlusDraw.readRectF to BiFunction. The arguments must be a LittleEndianInputStream and
 * a Rectangle2D, or the cast throws.
 */
public final class RectFReader implements BiFunction {
   @Override
   public final Object apply(Object stream, Object bounds) {
      return HemfPlusDraw.readRectF((LittleEndianInputStream)stream, (Rectangle2D)bounds);
   }
}
