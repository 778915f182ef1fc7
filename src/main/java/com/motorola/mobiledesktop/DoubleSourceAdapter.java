package com.motorola.mobiledesktop;

import java.util.function.LongToDoubleFunction;

import org.apache.lucene.search.DoubleValuesSource;

// Long-to-double decoders selected by kind; the default reads the long as double bits
public final class DoubleSourceAdapter implements LongToDoubleFunction {
   public final int kind;

   public DoubleSourceAdapter(int kind) {
      this.kind = kind;
   }

   @Override
   public final double applyAsDouble(long value) {
      // Kind is fixed at construction; any value other than 0 and 1, including negatives, takes
      // the raw-bits path.
      switch (this.kind) {
         case 0:
            return DoubleValuesSource.a(value);
         case 1:
            return DoubleValuesSource.b(value);
         default:
            return Double.longBitsToDouble(value);
      }
   }
}
