/*
 * Map entry tied to an owning concurrent map: a change made through setValue is also written back
 * to that owner. equals and hashCode follow the Map.Entry contract, with the hash being the key
 * hash XOR the value hash.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import java.util.Objects;

public final class ObservableEntry implements Map.Entry {
   public final Object key;
   public Object value;
   public final ConcurrentMapImpl owner;

   public ObservableEntry(Object key, Object value, ConcurrentMapImpl owner) {
      this.key = key;
      this.value = value;
      this.owner = owner;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry) other;
         Object otherKey = entry.getKey();
         // An entry whose key or value is null never equals this one.
         if (otherKey != null) {
            Object otherValue = entry.getValue();
            if (otherValue != null && (otherKey == this.key || otherKey.equals(this.key)) && (otherValue == this.value || otherValue.equals(this.value))) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      // Key and value must both be non-null here, since a null in either one throws
      // NullPointerException.
      return this.key.hashCode() ^ this.value.hashCode();
   }

   @Override
   public final Object setValue(Object newValue) {
      // A null value is refused before any state changes. The entry's own value is updated first
      // and then passed to the owner, with false as the third argument.
      Objects.requireNonNull(newValue);
      Object previous = this.value;
      this.value = newValue;
      this.owner.putValue(this.key, newValue, false);
      return previous;
   }

   @Override
   public final String toString() {
      return EntryFormatter.format(this.key, this.value);
   }
}
