/*
 * Maps an Integer index to a test element of one TestsImpl. Mode 0 reads the existing element at
 * that index; any other mode inserts a new element there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;

public final class TestArrayAccessor implements Function {
   public final int mode;
   public final TestsDocumentImpl.TestsImpl impl;

   public TestArrayAccessor(TestsDocumentImpl.TestsImpl impl, int mode) {
      this.mode = mode;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int mode = this.mode;
      int index = (Integer)value;
      TestsDocumentImpl.TestsImpl impl = this.impl;
      Object result;
      if(mode == 0) {
         result = impl.getTestArray(index);
      } else {
         result = impl.insertNewTest(index);
      }

      return result;
   }
}
