/*
 * Adapts three kinds of test to the Commons Collections Predicate. Kinds 0 and 1 treat target as a
 * Set and test absence or membership; any other kind delegates to target as a
 * java.util.function.Predicate.
 */
package com.motorola.mobiledesktop;

import java.util.Set;

import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.SetUtils;

public final class PredicateAdapter implements Predicate {
   public final Object target;
   public final int kind;

   public PredicateAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean evaluate(Object value) {
      int kind = this.kind;
      Object target = this.target;
      // A target of the wrong type for the kind fails with ClassCastException on the first
      // evaluate.
      switch (kind) {
         case 0:
            // SetUtils.difference's test: kept when the other set does not hold it.
            return !((Set)target).contains(value);
         case 1:
            return ((Set)target).contains(value);
         default:
            java.util.function.Predicate predicate = (java.util.function.Predicate)target;
            return predicate.test(value);
      }
   }
}
