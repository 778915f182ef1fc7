/*
 * Iterates chained map entries and returns each one as an ObservableEntry tied to the owning map.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntryIterator2 extends IteratorBase implements Iterator {
   public EntryIterator2(ChainedEntry2[] map, int host, int index, ConcurrentMapImpl guest) {
      super(map, host, index, guest);
   }

   @Override
   public final Object next() {
      ChainedEntry2 entry = this.nextEntry;
      if (entry == null) {
         throw new NoSuchElementException();
      }

      Object key = entry.key;
      Object value = entry.value;
      // The returned entry is kept as lastEntry before advance moves nextEntry on; a null
      // nextEntry means the iteration is exhausted.
      this.lastEntry = entry;
      this.advance();
      return new ObservableEntry(key, value, this.owner);
   }
}
