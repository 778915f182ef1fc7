/*
 * Removes one element, by index, from a chart bubble series each time a value is accepted. The
 * kind picks the list: 0 error bars, 1 trendlines, any other value data points. The accepted value
 * must be an Integer, or the cast fails.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

public final class BubbleSerRemover implements Consumer {
   public final CTBubbleSerImpl series;
   public final int kind;

   public BubbleSerRemover(CTBubbleSerImpl series, int kind) {
      this.kind = kind;
      this.series = series;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      int index = (Integer)value;
      CTBubbleSerImpl series = this.series;
      switch (kind) {
         case 0:
            series.removeErrBars(index);
            return;
         case 1:
            series.removeTrendline(index);
            return;
         default:
            series.removeDPt(index);
      }
   }
}
