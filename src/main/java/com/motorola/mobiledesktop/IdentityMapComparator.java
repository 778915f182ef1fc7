/*
 * Comparator that picks its comparison by kind: 0 hands two CHPX entries to CHPBinTable.a, and any
 * other value hands two PAPX entries to PAPBinTable.a, each time with the shared identity map.
 */
package com.motorola.mobiledesktop;

import java.util.Comparator;
import java.util.IdentityHashMap;

import org.apache.poi.hwpf.model.CHPBinTable;
import org.apache.poi.hwpf.model.CHPX;
import org.apache.poi.hwpf.model.PAPBinTable;
import org.apache.poi.hwpf.model.PAPX;

public final class IdentityMapComparator implements Comparator {
   public final IdentityHashMap identityMap;
   public final int kind;

   public IdentityMapComparator(IdentityHashMap identityMap, int kind) {
      this.kind = kind;
      this.identityMap = identityMap;
   }

   @Override
   public final int compare(Object first, Object second) {
      int result;
      switch(this.kind) {
      case 0:
         result = CHPBinTable.a(this.identityMap, (CHPX)first, (CHPX)second);
         break;
      // Elements of the other type fail the cast with ClassCastException.
      default:
         result = PAPBinTable.a(this.identityMap, (PAPX)first, (PAPX)second);
      }

      return result;
   }
}
