/*
 * Protobuf-lite enum whose wire numbers 0, 1 and 2 follow declaration order, and getNumber returns
 * the stored number.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

public enum ReturnStrategy implements Internal.EnumLite {
   RETURNS_CONSTANT (0),
   CALLS (1),
   RETURNS_NOT_NULL (2);
   
   public final int  number;
   
   private ReturnStrategy(int number) {
      this.number = number;
   }

   @Override
   public final int getNumber() {
      return this.number;
   }
}
