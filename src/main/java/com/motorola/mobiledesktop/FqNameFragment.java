/*
 * Subclass of zj3 that keeps the ju3 given at construction and returns it from c; the other three
 * arguments go to the superclass.
 */
package com.motorola.mobiledesktop;

public final class FqNameFragment extends zj3 {
   public final ju3 fqName;

   public FqNameFragment(ju3 fqName, tb6 nameResolver, TypeIndex typeTable, SharedMarker marker) {
      super(nameResolver, typeTable, marker);
      this.fqName = fqName;
   }

   @Override
   public final ju3 c() {
      return this.fqName;
   }
}
