/*
 * Weak reference that compares by referent identity rather than equals. The hash is captured at
 * construction, so it stays the same after the referent is collected, and a cleared reference
 * equals only itself.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference2 extends WeakReference {
   public final int identityHash;

   public IdentityWeakReference2(Object referent, ReferenceQueue queue) {
      super(referent, queue);
      this.identityHash = System.identityHashCode(referent);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(other instanceof IdentityWeakReference2) {
         Object referent = this.get();
         if(referent == null) {
            return false;
         }

         return referent == ((IdentityWeakReference2)other).get();
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.identityHash;
   }
}
