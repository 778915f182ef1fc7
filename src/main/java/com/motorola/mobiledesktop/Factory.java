/*
 * Holds a label and a kind code; label() returns the label as given, and toString wraps it in
 * angle brackets only when kind is 1.
 */
package com.motorola.mobiledesktop;

public final class Factory implements Labeled {
   public final int kind;
   public final String label;

   public Factory(String label, int kind) {
      this.kind = kind;
      this.label = label;
   }

   @Override
   public String label() {
      return this.label;
   }

   @Override
   public String toString() {
      switch (this.kind) {
      case 1:
         return StringBuilders.finish(new StringBuilder("<"), this.label, '>');
      default:
         return super.toString();
      }
   }
}
