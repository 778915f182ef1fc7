/*
 * Maps an Integer index to a data point of the radar series: kind 0 returns the existing point at
 * that index; any other kind inserts a new point there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarSerImpl;

public final class RadarSerDataFunction implements Function {
   public final CTRadarSerImpl series;
   public final int kind;

   public RadarSerDataFunction(CTRadarSerImpl series, int kind) {
      this.kind = kind;
      this.series = series;
   }

   @Override
   public final Object apply(Object value) {
      int kind = this.kind;
      // Unboxing throws NullPointerException on a null input.
      int index = (Integer)value;
      CTRadarSerImpl series = this.series;
      switch(kind) {
         case 0:
            return series.getDPtArray(index);
         default:
            return series.insertNewDPt(index);
      }
   }
}
