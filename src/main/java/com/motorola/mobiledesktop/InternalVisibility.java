/*
 * Shared singleton modifier named "internal", constructed with its flag set to false.
 */
package com.motorola.mobiledesktop;

public final class InternalVisibility extends AccessModifier2 {
   public static final InternalVisibility INSTANCE = new InternalVisibility("internal", false);

   public InternalVisibility(String name, boolean flag) {
      super(name, flag);
   }
}
