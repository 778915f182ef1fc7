/*
 * Builds a table once, when the class loads, from a StateType ordinal to a case number, so a
 * switch over StateType can run on plain ints. The table is sized by StateType.values().length.
 * Ordinals 0 to 12 get case numbers 1 to 13, and any ordinal beyond those keeps 0.
 */
package com.motorola.mobiledesktop;

public abstract class EnumSwitchMap {
   // maps StateType ordinals to switch case labels
   public static final int[] $SwitchMap$com$motorola$mobiledesktop$StateType;

   static {
      int[] labels = new int[StateType.values().length];
      try {
         // The case number is the ordinal plus one; for example, ordinal 4 gets case 5.
         labels[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         labels[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         labels[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         labels[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         labels[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         labels[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         labels[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         labels[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         labels[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         labels[9] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         labels[10] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         labels[11] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         labels[12] = 13;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$motorola$mobiledesktop$StateType = labels;
   }
}
