/*
 * The array is sized to the number of SelectionScope constants. Slot 2 holds case 1 and every
 * other slot stays 0.
 */
package com.motorola.mobiledesktop;

// Switch lookup table for SelectionScope.
public abstract class SelectionScopeSwitchMap {
   public static final int[] $SwitchMap$com$motorola$mobiledesktop$SelectionScope;

   static {
      int[] table = new int[SelectionScope.values().length];

      try {
         SelectionScope scope = SelectionScope.ALL;
         table[2] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      $SwitchMap$com$motorola$mobiledesktop$SelectionScope = table;
   }
}
