/*
 * Writes one entry into a bubble chart's repeated children through the BiConsumer interface, with
 * kind 0 choosing axis ids and any other kind choosing series.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartSetter implements BiConsumer {
   public final int kind;
   public final CTBubbleChartImpl chart;

   public BubbleChartSetter(CTBubbleChartImpl chart, int kind) {
      super();
      this.kind = kind;
      this.chart = chart;
   }

   @Override
   public final void accept(Object index, Object value) {
      // The index must be an Integer and the value must match the chosen list's element type, or
      // the cast throws ClassCastException.
      int position = (Integer) index;
      switch (this.kind) {
         case 0:
            this.chart.setAxIdArray(position, (CTUnsignedInt) value);
            break;
         default:
            this.chart.setSerArray(position, (CTBubbleSer) value);
      }
   }
}
