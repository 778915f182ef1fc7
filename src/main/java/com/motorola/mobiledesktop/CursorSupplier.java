/*
 * Defers one of three static Cursor calls until get() runs. The cursor, an operand and a start/end
 * pair are captured at construction, and the mode picks which call is made.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorSupplier implements Supplier {
   public final int mode;
   public final Cursor cursor;
   public final Object value;
   public final int start;
   public final int end;

   public CursorSupplier(Cursor cursor, Object value, int start, int end, int mode) {
      this.mode = mode;
      this.cursor = cursor;
      this.value = value;
      this.start = start;
      this.end = end;
   }

   @Override
   public final Object get() {
      int mode = this.mode;
      Cursor cursor = this.cursor;
      Object value = this.value;
      int start = this.start;
      int end = this.end;
      Object result;
      // Modes 0 and 1 need value to be a char[], and every other mode needs a Cursor; otherwise
      // the cast throws ClassCastException. For example, mode 5 given a char[] fails.
      switch(mode) {
      case 0:
         result = Cursor.w1(cursor, (char[])value, start, end);
         break;
      case 1:
         result = Cursor.s(cursor, (char[])value, start, end);
         break;
      default:
         Cursor other = (Cursor)value;
         result = Cursor.P0(cursor, other, start, end);
      }

      return result;
   }
}
