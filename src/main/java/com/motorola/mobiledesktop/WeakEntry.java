/*
 * Node of a singly linked chain keyed by a long and holding a weak reference; ref and next are
 * mutable, while key is fixed.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;

public final class WeakEntry {
   public final long key;
   public WeakReference ref;
   public WeakEntry next;

   public WeakEntry(long key, WeakReference ref, WeakEntry next) {
      this.key = key;
      this.ref = ref;
      this.next = next;
   }
}
