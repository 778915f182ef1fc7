/*
 * Defers reading one child-element count from a simple field until get is called, with kind
 * choosing which list is counted.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldCountSupplier implements Supplier {
   public final int kind;
   public final CTSimpleFieldImpl field;

   public SimpleFieldCountSupplier(CTSimpleFieldImpl field, int kind) {
      this.kind = kind;
      this.field = field;
   }

   @Override
   public final Object get() {
      CTSimpleFieldImpl field = this.field;
      // Kinds 0 to 2 count bookmark ends, moved-from ranges and bookmark starts, and any other
      // value counts insertions. The int result is boxed to Integer.
      switch (this.kind) {
         case 0:
            return field.sizeOfBookmarkEndArray();
         case 1:
            return field.sizeOfMoveFromArray();
         case 2:
            return field.sizeOfBookmarkStartArray();
         default:
            return field.sizeOfInsArray();
      }
   }
}
