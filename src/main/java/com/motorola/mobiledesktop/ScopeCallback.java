/*
 * Supplies no-argument callbacks for an apps invalidation tracker; kinds 0 and 1 do nothing but
 * return Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Callbacks on the tracker selected by kind
public final class ScopeCallback implements Function0 {
   public final int kind;
   public final AppsInvalidationTracker owner;

   public ScopeCallback(AppsInvalidationTracker owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      AppsInvalidationTracker tracker;
      switch (this.kind) {
         case 0:
            return Unit.INSTANCE;
         case 1:
            return Unit.INSTANCE;
         default:
            tracker = this.owner;
            // Returns true when the database is closed or inside a transaction, and false only
            // when it is open and idle; the result is boxed as a Boolean.
            return !tracker.database.isOpen() || tracker.database.inTransaction();
      }
   }
}
