/*
 * Holds six public value fields on top of CacheEntry and gives the node value equality and a
 * matching hash over them, with each method first deferring to CacheEntry's own version. equals
 * only matches objects of the exact same runtime class, so two different subclasses never compare
 * equal even with identical fields. equals and hashCode read the same six fields, so any field
 * added to one must be added to the other to keep equal objects hashing alike.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;

public abstract class AbstractValueNode extends CacheEntry {
   public Object value;
   public StringHolder reference;
   public String label;
   public CellType2 filter;
   public Boolean flag;
   public BigDecimal amount;

   @Override
   public boolean equals(Object o) {
      // An identity match returns true before any field is read.
      if (o == this) {
         return true;
      } else if (!(o instanceof AbstractValueNode)) {
         return false;
      } else {
         AbstractValueNode other = (AbstractValueNode)o;
         // only instances of the same concrete class take part in equality
         if (this.getClass() != o.getClass()) {
            return false;
         } else if (!super.equals(o)) {
            return false;
         } else {
            Boolean flag = this.flag;
            Boolean otherFlag = other.flag;
            // Null-safe comparison used for every field: two nulls are equal, null against a value
            // is unequal, and otherwise the field's own equals decides.
            if (flag == null ? otherFlag != null : !flag.equals(otherFlag)) {
               return false;
            }

            CellType2 filter = this.filter;
            CellType2 otherFilter = other.filter;
            if (filter == null ? otherFilter != null : !filter.equals(otherFilter)) {
               return false;
            }

            BigDecimal amount = this.amount;
            BigDecimal otherAmount = other.amount;
            // BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal here, and their
            // hashCode differs as well, which keeps the hash consistent.
            if (amount == null ? otherAmount != null : !amount.equals(otherAmount)) {
               return false;
            }

            String label = this.label;
            String otherLabel = other.label;
            if (label == null ? otherLabel != null : !label.equals(otherLabel)) {
               return false;
            }

            Object value = this.value;
            Object otherValue = other.value;
            if (value == null ? otherValue != null : !value.equals(otherValue)) {
               return false;
            }

            StringHolder reference = this.reference;
            StringHolder otherReference = other.reference;
            if (reference == null ? otherReference != null : !reference.equals(otherReference)) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash starts from CacheEntry's hash, and each field folds in as result * 59 +
      // fieldHash, with 43 standing in for a null field; for example, a super hash of 0 with flag
      // null gives 43, and a null filter then gives 43 * 59 + 43 = 2580.
      int result = super.hashCode();
      Boolean flag = this.flag;
      if (flag != null) {
         int calc = flag.hashCode();
         int base = result * 59;
         result = base + calc;
      } else {
         result *= 59;
         result += 43;
      }

      CellType2 filter = this.filter;
      if (filter != null) {
         int calc = filter.hashCode();
         int base = result * 59;
         result = base + calc;
      } else {
         result *= 59;
         result += 43;
      }

      BigDecimal amount = this.amount;
      if (amount != null) {
         int calc = amount.hashCode();
         int base = result * 59;
         result = base + calc;
      } else {
         result *= 59;
         result += 43;
      }

      String label = this.label;
      if (label != null) {
         int calc = label.hashCode();
         int base = result * 59;
         result = base + calc;
      } else {
         result *= 59;
         result += 43;
      }

      Object value = this.value;
      if (value != null) {
         int calc = value.hashCode();
         int base = result * 59;
         result = base + calc;
      } else {
         result *= 59;
         result += 43;
      }

      StringHolder reference = this.reference;
      // The last field is folded inside the return itself, using the same 59 and 43 rule.
      return reference == null ? result * 59 + 43 : result * 59 + reference.hashCode();
   }
}
