/*
 * IOPredicate that holds two other IOPredicates and, on test, passes both together with the tested
 * value to a static IOPredicate helper picked by kind.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOPredicate;

public final class CombinedPredicate implements IOPredicate {
   public final int kind;
   public final IOPredicate first;
   public final IOPredicate second;

   public CombinedPredicate(IOPredicate first, IOPredicate second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean test(Object value) {
      boolean result;
      switch(this.kind) {
         case 0:
            result = IOPredicate.x(this.first, this.second, value);
            break;
         // Kind 0 uses x; every other kind, such as 1 or -1, uses g.
         default:
            result = IOPredicate.g(this.first, this.second, value);
      }

      return result;
   }
}
