/*
 * A marker entry built with -3 and no links; its find always returns null, so a lookup that
 * reaches it finds nothing.
 */
package com.motorola.mobiledesktop;

public final class SentinelState extends ChainedEntry2 {
   public SentinelState() {
      super(-3, null, null);
   }

   @Override
   public final ChainedEntry2 find(int key, Object value) {
      return null;
   }
}
