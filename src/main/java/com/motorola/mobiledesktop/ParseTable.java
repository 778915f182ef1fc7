/*
 * Static packed lookup tables kept on a ReferenceMapping subclass whose constructor only forwards
 * its arguments to the superclass. Each table word is built by packNibbles from eight values.
 * zeroTable has six zeros, the same length as transitionTable.
 */
package com.motorola.mobiledesktop;

public final class ParseTable extends ReferenceMapping {
   /**
    * 32 words of eight values give 256 entries in all.
    */
   public static final int[] charClassTable = new int[]{
      PackedIntArray.packNibbles(1, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 1, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
      PackedIntArray.packNibbles(0, 0, 0, 4, 0, 5, 2, 0),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1)
   };
   /**
    * Six words of eight values give 48 entries.
    */
   public static final int[] transitionTable = new int[]{
      PackedIntArray.packNibbles(0, 1, 3, 0, 0, 0, 1, 1),
      PackedIntArray.packNibbles(1, 1, 1, 1, 2, 2, 2, 2),
      PackedIntArray.packNibbles(2, 2, 1, 1, 0, 0, 4, 1),
      PackedIntArray.packNibbles(5, 1, 6, 1, 5, 5, 4, 1),
      PackedIntArray.packNibbles(4, 1, 4, 4, 4, 1, 4, 1),
      PackedIntArray.packNibbles(4, 2, 0, 0, 0, 0, 0, 0)
   };
   public static final int[] zeroTable = new int[]{0, 0, 0, 0, 0, 0};

   /**
    * None of the static tables is used here; every argument goes unchanged to ReferenceMapping.
    */
   public ParseTable(PackedIntArray first, int firstCount, PackedIntArray second, int[] values, String label) {
      super(first, firstCount, second, values, label);
   }
}
