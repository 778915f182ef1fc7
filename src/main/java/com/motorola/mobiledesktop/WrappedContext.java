/*
 * Pairs an Android ContextWrapper with an int index, both set at construction.
 */
package com.motorola.mobiledesktop;

import android.content.ContextWrapper;

public final class WrappedContext {
   public final int index;
   public final ContextWrapper context;

   public WrappedContext(ContextWrapper context, int index) {
      this.index = index;
      this.context = context;
   }
}
