/*
 * Holds count precomputed points of a 571-bit binary-field curve in one long array, 18 words per
 * point: 9 for x, then 9 for y. lookup reads every entry and keeps the wanted one by masking, so
 * its memory reads do not depend on index; lookupDirect reads only the wanted entry. Both wrap the
 * words in Gf2m571Element coordinates and an F2mPoint for the curve class that kind selects.
 */
package com.motorola.mobiledesktop;

public final class PrecomputedCurvePoints extends PointLookupTable {
   public final int kind;
   public final AbstractF2mCurve curve;
   public final int count;
   public final long[] points;

   public PrecomputedCurvePoints(AbstractF2mCurve curve, int count, long[] points, int kind) {
      super();
      this.kind = kind;
      this.curve = curve;
      this.count = count;
      this.points = points;
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final CurvePoint lookup(int index) {
      long[] x = new long[9];
      long[] y = new long[9];
      int offset = 0;

      // Every entry is read; the mask keeps only the one at index.
      for(int entry = 0; entry < this.count; ++entry) {
         // Given entry and index in 0..count-1, (entry ^ index) - 1 is -1 only when they are
         // equal, and the shift spreads the sign bit. For example, entry 2 with index 2 gives -1
         // (all ones), while entry 3 with index 2 gives 0.
         long mask = (entry ^ index) - 1 >> 31;

         for(int word = 0; word < 9; ++word) {
            x[word] ^= this.points[offset + word] & mask;
            y[word] ^= this.points[offset + 9 + word] & mask;
         }

         offset += 18;
      }

      Gf2m571Element xElement = new Gf2m571Element(x);
      Gf2m571Element yElement = new Gf2m571Element(y);
      switch(this.kind) {
      case 0: {
         FieldElement[] zs = Sect571R1Curve.DEFAULT_ZS;
         Sect571R1Curve r1Curve = (Sect571R1Curve)this.curve;
         return new F2mPoint(r1Curve, xElement, yElement, zs, 17);
      }
      default: {
         FieldElement[] zs = Sect571Curve.DEFAULT_ZS;
         Sect571Curve otherCurve = (Sect571Curve)this.curve;
         return new F2mPoint(otherCurve, xElement, yElement, zs, 18);
      }
      }
   }

   @Override
   public final CurvePoint lookupDirect(int index) {
      long[] x = new long[9];
      long[] y = new long[9];
      // index must lie in 0..count-1; for example, entry 2 starts at word 36 and its y coordinate
      // at word 45.
      int offset = index * 18;

      for(int word = 0; word < 9; ++word) {
         x[word] = this.points[offset + word];
         y[word] = this.points[offset + 9 + word];
      }

      Gf2m571Element xElement = new Gf2m571Element(x);
      Gf2m571Element yElement = new Gf2m571Element(y);
      switch(this.kind) {
      case 0: {
         FieldElement[] zs = Sect571R1Curve.DEFAULT_ZS;
         Sect571R1Curve r1Curve = (Sect571R1Curve)this.curve;
         return new F2mPoint(r1Curve, xElement, yElement, zs, 17);
      }
      default: {
         FieldElement[] zs = Sect571Curve.DEFAULT_ZS;
         Sect571Curve otherCurve = (Sect571Curve)this.curve;
         return new F2mPoint(otherCurve, xElement, yElement, zs, 18);
      }
      }
   }
}
