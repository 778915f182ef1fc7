/*
 * Joins two FailableLongUnaryOperator instances into one operator. applyAsLong passes both
 * operators and the input to a static helper on the interface, choosing b when mode is 0 and c for
 * any other mode, and returns that helper's result.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class FailableLongUnaryComposition implements FailableLongUnaryOperator {
   public final FailableLongUnaryOperator first;
   public final FailableLongUnaryOperator second;
   public final int mode;

   public FailableLongUnaryComposition(FailableLongUnaryOperator first, FailableLongUnaryOperator second, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
   }

   @Override
   public final long applyAsLong(long value) {
      switch (this.mode) {
         case 0:
            return FailableLongUnaryOperator.b(this.first, this.second, value);
         default:
            return FailableLongUnaryOperator.c(this.first, this.second, value);
      }
   }
}
