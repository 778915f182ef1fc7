/*
 * Mutable pair of strings compared by value.
 */
package com.motorola.mobiledesktop;

import java.util.Objects;

public final class StringPair {
   public String first;
   public String second;

   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      // Only the exact StringPair class matches, not subclasses. Null fields equal null fields,
      // and hashCode hashes the same two fields.
      if(other != null && StringPair.class == other.getClass()) {
         StringPair pair = (StringPair)other;
         if(Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{this.first, this.second});
   }
}
